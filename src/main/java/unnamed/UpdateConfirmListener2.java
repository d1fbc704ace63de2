/*
 * Starts a DownLoader for the response's download url, passing the app's name and package, then
 * closes the update dialog.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;
import com.jalvaza.navigate.ui.MainNavigateActivity;

/**
 * "Upgrade now" in the launcher's update dialog: downloads the new build and closes the dialog.
 */
public class UpdateConfirmListener2 implements View.OnClickListener {
	final MainNavigateActivity activity;
	private final CheckUpdateResponse response;

	public UpdateConfirmListener2(MainNavigateActivity activity, CheckUpdateResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onClick(View view) {
		try {
			new DownLoader(MainNavigateActivity.getAppContext(activity), response.downloadUrl,
					activity.getResources().getString(R.string.app_name), activity.getPackageName(), null).start();
			// The dialog is dismissed only after start returns; if building or starting the
			// download throws, the stack trace is printed and the dialog stays open.
			MainNavigateActivity.getUpdateDialog(activity).dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Click handler that starts a DownLoader for the update response's downloadUrl, passing the app
 * name and package name read from the activity's context. It then dismisses the activity's update
 * dialog.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_ManageMainActivity;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;

public class UpdateDownloadClickListener implements View.OnClickListener {
	final App_ManageMainActivity activity;
	private final CheckUpdateResponse response;

	public UpdateDownloadClickListener(App_ManageMainActivity activity,
			CheckUpdateResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes after start, so if building or starting the download throws, the
		// exception is printed and the dialog stays open.
		try {
			DownLoader down = new DownLoader(App_ManageMainActivity.getContextOf(activity),
					this.response.downloadUrl,
					App_ManageMainActivity.getContextOf(activity).getResources()
							.getString(R.string.app_name), App_ManageMainActivity.getContextOf(activity)
							.getPackageName(), null);
			down.start();
			App_ManageMainActivity.getUpdateDialog(activity).dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

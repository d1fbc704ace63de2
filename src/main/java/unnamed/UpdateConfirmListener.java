package unnamed;

import android.content.Context;
import android.view.View;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;
import com.jalvaza.navigate.widget.SettingActivity;

/**
 * The update dialog's confirm button: downloads the new version, then closes the dialog.
 */
public class UpdateConfirmListener implements View.OnClickListener {
	final SettingActivity activity;
	private final CheckUpdateResponse response;

	public UpdateConfirmListener(SettingActivity activity, CheckUpdateResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onClick(View v) {
		Context context = SettingActivity.getContext(activity);
		try {
			new DownLoader(context, response.downloadUrl,
					context.getResources().getString(R.string.app_name),
					context.getPackageName(), null).start();
			SettingActivity.getUpdateDialog(activity).dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

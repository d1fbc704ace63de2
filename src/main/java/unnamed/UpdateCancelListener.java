package unnamed;

import android.view.View;

import com.jalvaza.navigate.widget.SettingActivity;

/**
 * The update dialog's second button: for a forced update (1) it leaves the screen, else it only
 * closes the dialog.
 */
public class UpdateCancelListener implements View.OnClickListener {
	final SettingActivity activity;
	private final int isForce;

	public UpdateCancelListener(SettingActivity activity, int isForce) {
		this.activity = activity;
		this.isForce = isForce;
	}

	@Override
	public void onClick(View v) {
		if (isForce == 1) {
			SettingActivity.resetRequestId(activity);
			activity.finish();
		} else {
			SettingActivity.getUpdateDialog(activity).dismiss();
		}
	}
}

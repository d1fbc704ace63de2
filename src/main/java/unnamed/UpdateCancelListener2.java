/*
 * Always dismisses the dialog first; only an isForce of exactly 1 goes on to reset the request id
 * and finish the activity.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.ui.MainNavigateActivity;

/**
 * The other button of the launcher's update dialog: for a forced update (1) it leaves the app,
 * ignoring any late update reply; otherwise ("later") it only closes the dialog.
 */
public class UpdateCancelListener2 implements View.OnClickListener {
	final MainNavigateActivity activity;
	private final int isForce;

	public UpdateCancelListener2(MainNavigateActivity activity, int isForce) {
		this.activity = activity;
		this.isForce = isForce;
	}

	@Override
	public void onClick(View view) {
		MainNavigateActivity.getUpdateDialog(activity).dismiss();
		// Any other value, such as 0, leaves the app running with the dialog closed.
		if (isForce == 1) {
			MainNavigateActivity.resetUpdateRequestId(activity);
			activity.finish();
		}
	}
}

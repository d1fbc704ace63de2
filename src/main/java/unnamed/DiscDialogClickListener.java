/*
 * Handles clicks on the DiscActivity update dialog buttons. Action 0 resets ApiUrls.maxRetryCount
 * and dismisses the dialog; any other value sets the request id to 0 and finishes the activity.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.disc.DiscActivity;

public class DiscDialogClickListener implements View.OnClickListener {
	private final int action; // 0 dismiss dialog, 其他值退出
	final DiscActivity activity;

	public DiscDialogClickListener(DiscActivity discActivity, int action) {
		activity = discActivity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (this.action == 0) {
			ApiUrls.maxRetryCount = 0;
			DiscActivity.getUpdateDialog(activity).dismiss();
		} else {
			DiscActivity.setRequestId(activity, 0);
			activity.finish();
		}

	}
}

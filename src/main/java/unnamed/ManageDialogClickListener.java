/*
 * Click handler shared by two dialog buttons. Action 0 sets ApiUrls.maxRetryCount to 0 and
 * dismisses the activity's update dialog; any other value sets the activity's request id to 0 and
 * finishes it.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.apps.App_ManageMainActivity;

public class ManageDialogClickListener implements View.OnClickListener {
	final App_ManageMainActivity activity;
	private final int action;

	public ManageDialogClickListener(App_ManageMainActivity activity, int action) {
		this.activity = activity;
		this.action = action;

	}

	@Override
	public void onClick(View v) {
		if (action == 0) {
			ApiUrls.maxRetryCount = 0;
			App_ManageMainActivity.getUpdateDialog(activity).dismiss();
		} else {
			App_ManageMainActivity.setRequestId(activity, 0);
			activity.finish();
		}
	}

}

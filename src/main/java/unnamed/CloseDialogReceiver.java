/*
 * Holds one activity and finishes it on ACTION_CLOSE_SYSTEM_DIALOGS, ignoring every other action.
 * It reacts only if its owner registers it for that action.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its screen when the system dialogs are closed (the home key), as CPWebViewActivity's
 * own receiver does.
 */
public class CloseDialogReceiver extends BroadcastReceiver {
	private final Activity activity;

	public CloseDialogReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			activity.finish();
		}
	}
}

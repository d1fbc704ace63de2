/*
 * Dialog button handler that dismisses the launcher's exit dialog and does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalvaza.navigate.ui.MainNavigateActivity;

/**
 * "Cancel" of the launcher's exit dialog: closes the dialog and stays.
 */
public class ExitCancelListener implements DialogInterface.OnClickListener {
	final MainNavigateActivity activity;

	public ExitCancelListener(MainNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is reached through the activity rather than the dialog argument; which is not
		// read.
		MainNavigateActivity.getExitDialog(activity).dismiss();
	}
}

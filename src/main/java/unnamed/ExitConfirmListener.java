/*
 * Dialog button handler that runs the launcher's exit steps through the activity's static
 * accessors and then finishes it.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalvaza.navigate.ui.MainNavigateActivity;

/**
 * "OK" of the launcher's exit dialog: the same exit as the second back press (pending engine
 * saved, news image cache emptied, late update replies ignored), then the launcher finishes.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
	final MainNavigateActivity activity;

	public ExitConfirmListener(MainNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainNavigateActivity.getExitDialog(activity).dismiss();
		// Dismiss comes before clearing, since both go through the activity's stored dialog.
		MainNavigateActivity.clearExitDialog(activity);
		MainNavigateActivity.switchSearchEngine(activity, MainNavigateActivity.getPendingEngine(activity));
		NavigateDao.getInstance(activity).clearNewsImageCache(MainNavigateActivity.getNavDb(activity));
		MainNavigateActivity.resetUpdateRequestId(activity);
		// Finishing comes last, so the steps above can still read the activity's engine and
		// database.
		activity.finish();
	}
}

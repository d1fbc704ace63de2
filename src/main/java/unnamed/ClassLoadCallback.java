/*
 * Passes each item count on unchanged to the activity's updateZeroDots.
 */
package unnamed;

import com.jalvaza.navigate.ui.AppNavigateActivity;

/** Redraws an app folder's installed-apps page dots for the given number of apps. */
public class ClassLoadCallback implements ProgressListener {
	final AppNavigateActivity activity;

	public ClassLoadCallback(AppNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int numItems) {
		activity.updateZeroDots(numItems);
	}
}

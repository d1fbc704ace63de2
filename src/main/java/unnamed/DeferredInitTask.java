/*
 * Checks and sets the activity's initialized mark before refreshing all badges, so a second run
 * does nothing.
 */
package unnamed;

import com.jalvaza.navigate.ui.MainNavigateActivity;

/**
 * Posted by the launcher's onCreate: once the window is up, fills the twelve folder icons and
 * their update badges, the first time only.
 */
public class DeferredInitTask implements Runnable {
	final MainNavigateActivity activity;

	public DeferredInitTask(MainNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!MainNavigateActivity.isInitialized(activity)) {
			// Marked before the refresh, so even if the refresh throws, it is not tried again.
			MainNavigateActivity.markInitialized(activity);
			MainNavigateActivity.refreshAllBadges(activity);
		}
	}
}

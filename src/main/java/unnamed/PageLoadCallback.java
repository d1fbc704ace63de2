/*
 * Adapts ProgressListener to AppNavigateActivity: each reported item count goes straight to
 * updateDots, which redraws the page dots.
 */
package unnamed;

import com.jalvaza.navigate.ui.AppNavigateActivity;

/** Redraws an app folder's recommended-apps page dots for the given number of apps. */
public class PageLoadCallback implements ProgressListener {
	final AppNavigateActivity activity;

	public PageLoadCallback(AppNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int numItems) {
		activity.updateDots(numItems);
	}
}

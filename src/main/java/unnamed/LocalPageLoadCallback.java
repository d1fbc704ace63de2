/*
 * Adapts ProgressListener to the screen's onProgress and passes the count unchanged; the page
 * listener calls that same method on page changes.
 */
package unnamed;

import com.jalvaza.navigate.ui.SpiritNavigateActivity;

/** Given the item count of a freshly built pager, draws SpiritNavigateActivity's local shelf's page dots. */
public class LocalPageLoadCallback implements ProgressListener {
	final SpiritNavigateActivity activity;

	public LocalPageLoadCallback(SpiritNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int numItems) {
		activity.onProgress(numItems);
	}
}

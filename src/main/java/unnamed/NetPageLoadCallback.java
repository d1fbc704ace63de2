/*
 * Adapts ProgressListener to updateNetPageDots and passes the count unchanged; the page listener
 * calls that same method with the recommend map's size.
 */
package unnamed;

import com.jalvaza.navigate.ui.SpiritNavigateActivity;

/** Given the item count of a freshly built pager, draws SpiritNavigateActivity's recommended pager's page dots. */
public class NetPageLoadCallback implements ProgressListener {
	final SpiritNavigateActivity activity;

	public NetPageLoadCallback(SpiritNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int numItems) {
		activity.updateNetPageDots(numItems);
	}
}

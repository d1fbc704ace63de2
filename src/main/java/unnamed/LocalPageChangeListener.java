/*
 * Page listener for either the spirit screen or the older folder screen. On selection it folds the
 * position onto the real page count, stores the result in ScreenLayout.defaultSpacing, and redraws
 * the dots of the screen it serves.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.jalvaza.navigate.ui.AppNavigateActivity;
import com.jalvaza.navigate.ui.SpiritNavigateActivity;

/**
 * Keeps the installed-apps shelf's page (ScreenLayout.defaultSpacing, folded onto the real pages:
 * the shelf reports 100 positions once it has more than one page) and redraws its dots.
 */
public class LocalPageChangeListener implements ViewPager.OnPageChangeListener {
	final SpiritNavigateActivity activity;
	/** The older folder screen, when this follows its shelf (activity is then null). */
	final AppNavigateActivity folder;

	public LocalPageChangeListener(SpiritNavigateActivity activity) {
		this.activity = activity;
		this.folder = null;
	}

	public LocalPageChangeListener(AppNavigateActivity folder) {
		this.activity = null;
		this.folder = folder;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (folder != null) {
			ShelfPagerAdapter adapter = AppNavigateActivity.classAdapterOf(folder);
			int pages = adapter.pageCount(adapter.getAppCount());
			// Example: with 3 real pages, position 50 gives 50 % 3 = 2; with no pages the stored
			// page is 0, which also avoids a division by zero.
			ScreenLayout.defaultSpacing = pages > 0 ? position % pages : 0;
			folder.updateZeroDots(adapter.getAppCount());
			return;
		}
		// The spirit screen counts its pages from the shared resource map's size rather than from
		// the adapter's own count.
		int pages = SpiritNavigateActivity.getLocalPagerAdapter(activity).pageCount(DataRegistry.resourceMap.size());
		ScreenLayout.defaultSpacing = pages > 0 ? position % pages : 0;
		activity.onProgress(DataRegistry.resourceMap.size());
	}
}

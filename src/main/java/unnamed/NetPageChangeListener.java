/*
 * Stores the selected recommended page in ScreenLayout.netPage, then redraws the dots counted from
 * the shared recommend map.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.jalvaza.navigate.ui.SpiritNavigateActivity;

/** Keeps the recommended pager's page (ScreenLayout.netPage) and redraws its dots. */
public class NetPageChangeListener implements ViewPager.OnPageChangeListener {
	final SpiritNavigateActivity activity;

	public NetPageChangeListener(SpiritNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The position is stored as given, not folded modulo the page count.
		ScreenLayout.netPage = position;
		activity.updateNetPageDots(DataRegistry.recommendMap.size());
	}
}

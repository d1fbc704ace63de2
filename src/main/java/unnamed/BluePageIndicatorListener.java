/*
 * Keeps the row of custom-page dots in MutiSearch_MainActivity in step with the pager. Each
 * selected page gets the focused blue dot, the previously selected dot goes back to the normal
 * image, and the activity is told the new page index.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

public class BluePageIndicatorListener implements ViewPager.OnPageChangeListener {

	/**
	 * Index of the dot last shown as focused; starts at 0, matching the first page.
	 */
	int selectedIndex = 0;
	final MutiSearch_MainActivity activity;
	
	public BluePageIndicatorListener(MutiSearch_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (MutiSearch_MainActivity.getCustomDots(activity).getChildAt(position) != null) {
			((ImageView) MutiSearch_MainActivity.getCustomDots(activity).getChildAt(position)).setImageResource(R.drawable.pagecontrol_blue_focus_mutisearchcustom);
			
			// Skips resetting the old dot when its index is beyond the current number of dots.
			if (MutiSearch_MainActivity.getCustomDots(activity).getChildCount() > selectedIndex){
				((ImageView) MutiSearch_MainActivity.getCustomDots(activity).getChildAt(selectedIndex)).setImageResource(R.drawable.pagecontrol_blue_nor_mutisearchcustom);
			}
				
			
			
			selectedIndex = position;
		}
		// Runs even when no dot exists for the position, so the activity's page index always
		// follows the pager.
		MutiSearch_MainActivity.setCustomCurrentPage(activity, position);
	}

}

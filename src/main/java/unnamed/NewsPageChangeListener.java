/*
 * Keeps the news activity's tabs in step with its ViewPager: each page selection stores the new
 * index in the activity and refreshes the tabs, while the scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;

public class NewsPageChangeListener implements ViewPager.OnPageChangeListener{
	
	final SpiritTodayNewsActivity2 activity;
	
	public NewsPageChangeListener(SpiritTodayNewsActivity2 spiritTodayNewsActivity) {
		this.activity = spiritTodayNewsActivity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		SpiritTodayNewsActivity2.setCurrentIndex(activity, position);
		SpiritTodayNewsActivity2.refreshTabs(activity);
		// Selecting the last page scrolls the tab container to an x equal to its measured width,
		// moving the strip toward its end; other pages leave the scroll position alone.
		if (position == SpiritTodayNewsActivity2.getTabViews(activity).size()-1) {
			SpiritTodayNewsActivity2.getTabContainer(activity).scrollTo(SpiritTodayNewsActivity2.getTabContainer(activity).getMeasuredWidth(), 0);
		}
	}
	
	
	

}

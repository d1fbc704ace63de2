/*
 * Pages the news activity's tab list: the count equals the number of tab views, and each position
 * gets a NewsListFragment built from that tab view's id.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;

import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;

public class NewsPagerAdapter extends FragmentPagerAdapter {

	final SpiritTodayNewsActivity2 activity;

	public NewsPagerAdapter(SpiritTodayNewsActivity2 activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// A position past the end of the tab list throws IndexOutOfBoundsException from get.
		return NewsListFragment.newInstance(SpiritTodayNewsActivity2.getTabViews(activity).get(position).getId());
	}
	
	@Override
	public int getCount() {
		return SpiritTodayNewsActivity2.getTabViews(activity).size();
	}

}

/*
 * FragmentPagerAdapter over the list of page fragments built in AppManageFragment, with one page
 * per list entry.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * 2个tab 页面的包装容器
 *
 */
public class TabPagerAdapter extends FragmentPagerAdapter{
	final AppManageFragment fragment;
	ArrayList fragments = null;
	public TabPagerAdapter(AppManageFragment fragment, FragmentManager fm, ArrayList fragments ) {
		super(fm);
		this.fragment = fragment;
		this.fragments = fragments;
	}

	public int getCount() {
		return fragments.size();
	}

	public Fragment getItem(int position) {
		// An out-of-range position falls back to the first fragment instead of throwing.
		return position < fragments.size() ? (Fragment)fragments.get(position): (Fragment)fragments.get(0);
	}
}

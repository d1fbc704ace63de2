/*
 * Binds a TabHost and a ViewPager so each drives the other: tapping a tab moves the pager, and
 * swiping the pager selects the tab. Each addTab call supplies both a tab header and the fragment
 * class for the matching page. A tab's index in the list is also its page position.
 */
package unnamed;

import android.support.v4.app.FragmentPagerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;


import java.util.ArrayList;

public class TabPagerAdapter2 extends FragmentPagerAdapter implements TabHost.OnTabChangeListener,
		ViewPager.OnPageChangeListener {
	
	private Context context;

	private TabHost tabHost;

	private ViewPager viewPager;

	/**
	 * TabInfo2 entries in the same order as the TabHost's tabs, so a position means the same tab
	 * in both.
	 */
	private ArrayList tabs = new ArrayList();
	
	
	final FragmentActivity activity;
	
	public TabPagerAdapter2(FragmentActivity activity, FragmentActivity p_activity, TabHost p_tabHost, ViewPager p_viewPager) {
		// The fragment manager and context come from p_activity; the first activity argument is
		// only stored.
		super(p_activity.getSupportFragmentManager());
		this.activity = activity;
		context = p_activity;
		tabHost = p_tabHost;
		viewPager = p_viewPager;
		// The adapter registers itself as the tab listener, the pager adapter and the page
		// listener, so both directions of syncing start with construction.
		tabHost.setOnTabChangedListener(this);
		viewPager.setAdapter(this);
		viewPager.setOnPageChangeListener(this);
	}
	
	
	public void addTab(TabHost.TabSpec p_tabSpec, Class cls, Bundle args) {
		// The tab gets an empty view because its page content lives in the ViewPager.
		p_tabSpec.setContent(new DummyTabContentFactory2(this, context));
		String tag = p_tabSpec.getTag();
		TabInfo2 tabInfo = new TabInfo2(this, tag, cls, args);
		tabs.add(tabInfo);
		tabHost.addTab(p_tabSpec);
		// Tells the pager that its count grew, so the new page can be shown.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		return tabs.size();
	}

	@Override
	public Fragment getItem(int postion) {
		TabInfo2 tabInfo = (TabInfo2) tabs.get(postion);
		// FragmentPagerAdapter calls this only when it has no fragment for the position yet, and
		// each call builds a new instance from the stored class and args.
		return Fragment.instantiate(context, tabInfo.fragmentClass.getName(), tabInfo.args);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		TabWidget widget = tabHost.getTabWidget();
		int oldFocuability = widget.getDescendantFocusability();
		// Blocks the tab widget's children from taking focus while the tab changes, then restores
		// the old setting, so a swipe does not move focus onto a tab.
		widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		tabHost.setCurrentTab(position);
		widget.setDescendantFocusability(oldFocuability);
	}
	
	@Override
	public void onTabChanged(String tabId) {
		// When the change came from onPageSelected, this asks the pager for the page it already
		// shows.
		int postion = tabHost.getCurrentTab();
		viewPager.setCurrentItem(postion);
	}
	
}

/*
 * Builds a five-tab screen: five text tabs above a ViewPager of five fragments, with a cursor bar
 * that slides under the selected tab. Tapping a tab moves the pager through TabClickListener. Each
 * page change makes TabPageChangeListener animate the cursor container, and
 * CursorAnimationListener then calls selectTab to recolour the tabs. onCreateView must run
 * initCursor before initViewPager, because the page-change listener reads cursorOffset and
 * cursorWidth once, in its constructor.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.ArrayList;

public class FindTabFragment extends Fragment
{
	ViewPager viewPager;
	FrameLayout cursorContainer;
	/**
	 * Index of the page the cursor sits under. TabPageChangeListener uses it as the animation's
	 * start point and then overwrites it.
	 */
	int currentPage;
	int cursorWidth;
	/**
	 * Gap on each side of the cursor inside one fifth of the screen width.
	 */
	int cursorOffset;
	private ArrayList fragments;
	private ImageView cursor;
	private View rootView;
	private TextView tab1;
	private TextView tab2;
	private TextView tab3;
	private TextView tab4;
	private TextView tab5;
	private TextView selectedTab;

	public FindTabFragment()
	{
		this.cursorOffset = 0;
		this.currentPage = 0;
		this.selectedTab = null;
	}


	private void initViewPager()
	{
		this.viewPager = (ViewPager)this.rootView.findViewById(R.id.vPager);
		this.fragments = new ArrayList();
		// The list order must match the tab indices 0 to 4 given to each TabClickListener.
		this.fragments.add(new NecessaryAppFragment());
		this.fragments.add(new HotAppsFragment2());
		this.fragments.add(new HotTabsFragment());
		this.fragments.add(new NecessaryAppFragment2());
		this.fragments.add(new CategoryFragment());
		this.viewPager.setAdapter(new FindPagerAdapter(this, this.getFragmentManager(), this.fragments));
		TabPageChangeListener listener = new TabPageChangeListener(this);
		this.viewPager.setOnPageChangeListener(listener);
	}

	private void initTabs()
	{
		this.tab1 = (TextView)this.rootView.findViewById(R.id.text1);
		this.tab2 = (TextView)this.rootView.findViewById(R.id.text2);
		this.tab3 = (TextView)this.rootView.findViewById(R.id.text3);
		this.tab4 = (TextView)this.rootView.findViewById(R.id.text4);
		this.tab5 = (TextView)this.rootView.findViewById(R.id.text5);
		this.tab1.setOnClickListener(new TabClickListener(this, 0));
		this.tab2.setOnClickListener(new TabClickListener(this, 1));
		this.tab3.setOnClickListener(new TabClickListener(this, 2));
		this.tab4.setOnClickListener(new TabClickListener(this, 3));
		this.tab5.setOnClickListener(new TabClickListener(this, 4));
		// Tab 1 starts highlighted to match the pager's initial page 0.
		this.selectedTab = this.tab1;
		this.selectedTab.setTextColor(this.getResources().getColor(R.color.daohang_btn_focus));
	}

	private void initCursor()
	{
		this.cursor = (ImageView)this.rootView.findViewById(R.id.cursor);
		this.cursorContainer = (FrameLayout)this.rootView.findViewById(R.id.cursor_FL);
		this.cursorWidth = this.cursor.getWidth();
		DisplayMetrics metrics = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		// Centres the cursor in a tab slot. For example, a screen of 1080 and a cursor of 60 give
		// a slot of 216 and an offset of (216 - 60) / 2 = 78.
		this.cursorOffset = (screenWidth / 5 - this.cursorWidth) / 2;
		(new Matrix()).postTranslate((float)this.cursorOffset, 0.0F);
		ViewGroup.LayoutParams layoutParams = this.cursorContainer.getLayoutParams();
		// The cursor container is exactly one tab slot wide, and it is the container, not the
		// cursor, that slides.
		layoutParams.width = screenWidth / 5;
		this.cursorContainer.setLayoutParams(layoutParams);
	}

	void selectTab(int index)
	{
		// The old tab is dimmed first. An index outside 0 to 4 matches no case, so the same tab is
		// highlighted again.
		this.selectedTab.setTextColor(this.getResources().getColor(R.color.daohang_jingping_text));
		switch (index)
		{
			case 0:
				this.selectedTab = this.tab1;
				break;
			case 1:
				this.selectedTab = this.tab2;
				break;
			case 2:
				this.selectedTab = this.tab3;
				break;
			case 3:
				this.selectedTab = this.tab4;
				break;
			case 4:
				this.selectedTab = this.tab5;
		}

		this.selectedTab.setTextColor(this.getResources().getColor(R.color.daohang_btn_focus));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.rootView = inflater.inflate(R.layout.app_find, container, false);
		this.initCursor();
		this.initTabs();
		this.initViewPager();
		return this.rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}

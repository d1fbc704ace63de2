/*
 * Builds one tab per category in code, plus a ViewPager whose NewsPagerAdapter supplies the pages
 * and a page-change listener; tabs and pages correspond by index. A tab tap moves the pager, while
 * the highlight follows currentIndex, which setCurrentIndex sets and refreshTabs draws. The static
 * currentActivity and AppFlags.isNewsShowing mark that a news screen is open, from onCreate until
 * it is destroyed. On opening, the tab row plays a half-second slide to the left, after which
 * SlideInAnimationListener takes over.
 */
package com.jalvaza.navigate.news;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppFlags;
import unnamed.NewsCloseClickListener;
import unnamed.NewsEmptyClickListener;
import unnamed.NewsPageChangeListener;
import unnamed.NewsPagerAdapter;
import unnamed.SlideInAnimationListener;

/**
 * Today's news, as opened from the widgets and the floating menu: a row of category tabs over
 * pages of NewsListFragment, one per category. Each tab view's id is its category.
 */
public class SpiritTodayNewsActivity2 extends BaseFragmentActivity implements View.OnClickListener {
	/** The open news screen, which the search and website screens close. */
	public static SpiritTodayNewsActivity2 currentActivity;
	/** The eight categories and their tab titles, in tab order. */
	private static final int[] CATEGORIES = { 0, 4, 5, 14, 8, 6, 3, 10 };
	/**
	 * Same length and order as CATEGORIES: TITLES[i] labels the tab whose id is CATEGORIES[i].
	 */
	private static final String[] TITLES = { "头条", "娱乐", "社会", "军事", "科技", "财经", "体育", "汽车" };

	private HorizontalScrollView tabContainer;
	private List<RelativeLayout> tabViews = new ArrayList<RelativeLayout>();
	private ViewPager viewPager;
	private int currentIndex = 0;
	private int exitFlag = 1;
	private AlertDialog updateDialog;
	/** How far the tab row slides out and back when the screen opens: one tab's width. */
	public int slideDistance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		AppFlags.isNewsShowing = true;
		setContentView(R.layout.spirit_todaynews);
		findViewById(R.id.spirit_news_titlebar).setOnClickListener(new NewsEmptyClickListener(this));
		findViewById(R.id.spirit_news_close).setOnClickListener(new NewsCloseClickListener(this, 1));

		tabContainer = (HorizontalScrollView) findViewById(R.id.spirit_news_tabs);
		LinearLayout tabBar = (LinearLayout) findViewById(R.id.spirit_news_tab_bar);
		// A non-positive AppConfig.screenWidth falls back to the display's own width.
		int width = AppConfig.screenWidth > 0 ? AppConfig.screenWidth : getResources().getDisplayMetrics().widthPixels;
		// Each tab is a fifth of the width, so at full screen width five tabs fit and the other
		// three need scrolling. On a 1080-pixel screen that is 216 pixels.
		slideDistance = width / 5;
		for (int i = 0; i < CATEGORIES.length; i++) {
			RelativeLayout tab = new RelativeLayout(this);
			tab.setId(CATEGORIES[i]);
			TextView title = new TextView(this);
			title.setText(TITLES[i]);
			// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the title is 16sp.
			title.setTextSize(2, 16);
			title.setGravity(Gravity.CENTER);
			tab.addView(title, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			tab.setOnClickListener(this);
			// The height is 36dp converted to pixels with rounding: at density 3.0 the sum 108.5
			// truncates to 108, at 1.5 the sum 54.5 gives 54.
			tabBar.addView(tab, new LinearLayout.LayoutParams(slideDistance,
					(int) (36 * getResources().getDisplayMetrics().density + 0.5f)));
			tabViews.add(tab);
		}

		viewPager = (ViewPager) findViewById(R.id.spirit_news_pager);
		viewPager.setAdapter(new NewsPagerAdapter(this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new NewsPageChangeListener(this));
		// Run once now so the first tab is drawn selected before any page change.
		refreshTabs(this);

		// The tab row slides out by one tab and back in, showing that it scrolls.
		TranslateAnimation animationOut = new TranslateAnimation(0, -slideDistance, 0, 0);
		animationOut.setDuration(500);
		animationOut.setAnimationListener(new SlideInAnimationListener(this));
		tabBar.startAnimation(animationOut);
	}

	@Override
	public void onClick(View v) {
		// Only tabs built in onCreate match. This only moves the pager and does not itself touch
		// currentIndex or redraw the tabs.
		for (int i = 0; i < tabViews.size(); i++) {
			if (tabViews.get(i) == v) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the shared references only if no newer news screen has replaced this one, so an
		// old instance destroyed late leaves the open screen registered.
		if (currentActivity == this) {
			currentActivity = null;
			AppFlags.isNewsShowing = false;
		}
		super.onDestroy();
	}

	public static Context getActivityContext(SpiritTodayNewsActivity2 activity) {
		return activity;
	}

	public static HorizontalScrollView getTabContainer(SpiritTodayNewsActivity2 activity) {
		return activity.tabContainer;
	}

	public static List<RelativeLayout> getTabViews(SpiritTodayNewsActivity2 activity) {
		return activity.tabViews;
	}

	public static AlertDialog getUpdateDialog(SpiritTodayNewsActivity2 activity) {
		return activity.updateDialog;
	}

	public static void setCurrentIndex(SpiritTodayNewsActivity2 activity, int index) {
		activity.currentIndex = index;
	}

	public static void setExitFlag(SpiritTodayNewsActivity2 activity, int flag) {
		activity.exitFlag = flag;
	}

	/** The current category's tab is drawn selected, the others plain. */
	public static void refreshTabs(SpiritTodayNewsActivity2 activity) {
		for (int i = 0; i < activity.tabViews.size(); i++) {
			RelativeLayout tab = activity.tabViews.get(i);
			TextView title = (TextView) tab.getChildAt(0);
			// Any currentIndex outside 0 to 7 leaves every tab drawn plain.
			if (i == activity.currentIndex) {
				tab.setBackgroundResource(R.drawable.zixun_titel_btn_focus);
				title.setTextColor(activity.getResources().getColor(R.color.spirit_white_color));
			} else {
				tab.setBackgroundResource(R.drawable.zixun_title_btn_normal3);
				title.setTextColor(activity.getResources().getColor(R.color.spirit_gray_color));
			}
		}
	}
}

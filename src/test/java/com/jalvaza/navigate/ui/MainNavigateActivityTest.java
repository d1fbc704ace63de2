package com.jalvaza.navigate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.StartTest;
import com.jalvaza.navigate.appli.BSApplication;
import com.jalvaza.navigate.view.TabViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppConfig;
import unnamed.PreferenceUtil;
import unnamed.TabState;
import unnamed.TestDevice;

@RunWith(RobolectricTestRunner.class)
public class MainNavigateActivityTest {

	@Before
	public void allowTabs() throws Exception {
		StartTest.allowTabActivities();
		TabState.currentTab = 2;
		AppConfig.backPressedOnce = false;
	}

	/** NavigateDao is a singleton holding one test's database, closed after it: each test gets its own. */
	@Before
	@After
	public void dropDatabase() throws Exception {
		TestDevice.releaseDatabase();
	}

	private static MainNavigateActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		MainNavigateActivity activity = Robolectric.buildActivity(MainNavigateActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return activity;
	}

	@Test
	public void startsWithItsApplicationOnTheWebsitesTab() {
		MainNavigateActivity activity = launch();
		assertTrue(activity.getApplication() instanceof BSApplication);
		assertEquals("应用", ((TextView) activity.findViewById(R.id.btnapp)).getText().toString());
		TabViewGroup pages = (TabViewGroup) activity.findViewById(R.id.replaceable_layout);
		assertEquals(4, pages.getChildCount());
		assertEquals(2, TabState.currentTab);
		assertEquals(pages.getWidth(), pages.getScrollX());
	}

	@Test
	public void eachTabShowsItsPage() {
		MainNavigateActivity activity = launch();
		TabViewGroup pages = (TabViewGroup) activity.findViewById(R.id.replaceable_layout);
		int[] tabs = { R.id.btnambitus, R.id.btntoday, R.id.btnwebsite, R.id.btnapp };
		int[] codes = { 4, 3, 2, 1 };
		int[] pageIndexes = { 2, 3, 1, 0 };
		for (int i = 0; i < tabs.length; i++) {
			activity.findViewById(tabs[i]).performClick();
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			pages.computeScroll();
			assertEquals(codes[i], TabState.currentTab);
			assertEquals(pageIndexes[i] * pages.getWidth(), pages.getScrollX());
		}
	}

	@Test
	public void firstRunGuideShowsOnce() {
		MainNavigateActivity first = launch();
		assertNotNull(first.findViewById(R.id.guide_text));
		((android.view.View) first.findViewById(R.id.guide_text).getParent()).performClick();
		assertNull(first.findViewById(R.id.guide_text));
		assertFalse((Boolean) PreferenceUtil.get(first, "first", "isfirstStartTishi", true));
		assertNull(launch().findViewById(R.id.guide_text));
	}

	@Test
	public void firstBackPressOnlyArmsTheExit() {
		MainNavigateActivity activity = launch();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		assertTrue(AppConfig.backPressedOnce);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}

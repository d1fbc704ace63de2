/*
 * Drives the floating menu's site-navigation flow under Robolectric. openFromMenu clicks the
 * menu's URL button, builds SpiritUrlNavigateActivity from the intent that click started, and
 * idles the main looper so the home data is loaded. The tests then check what the grids show and
 * follow further intents into the subclass list, the add-site page and the site editor. Before
 * each test the offline flag is set and the cached often-URL list is cleared. Database handles are
 * released before and after each test, so no test sees another's saved sites.
 */
package com.jalvaza.navigate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.response.DefaultUrlNavigate;
import com.jalvaza.navigate.model.response.OftenUrlNavigateInfo;
import com.jalvaza.navigate.url.UrlSitesTest;
import com.jalvaza.navigate.url.Url_EditActivity;
import com.jalvaza.navigate.view.AutoTextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.PortalServer;
import unnamed.ApiUrls;
import unnamed.NavigateDao;
import unnamed.NavigateData;
import unnamed.TestDevice;

/** The floating menu's "my sites": bundled sites and categories, a subclass's list, adding a site. */
@RunWith(RobolectricTestRunner.class)
public class SpiritUrlNavigateTest {

	@Before
	public void offline() throws Exception {
		// With networkTypeNone at -1 the app treats the device as offline, so the home screen
		// builds from bundled data instead of making a request.
		ApiUrls.networkTypeNone = -1;
		// oftenUrls is static and outlives a single test in the same JVM; clearing it keeps
		// earlier sites out of the grid counts asserted below.
		NavigateData.oftenUrls.clear();
		// The @After method is also called here, so handles left open before this test are
		// released before it starts.
		dropDatabase();
	}

	/** NavigateDao is a singleton holding a test's database handles: each test gets its own. */
	@After
	public void dropDatabase() throws Exception {
		TestDevice.releaseDatabase();
	}

	private ActivityController<SpiritUrlNavigateActivity> openFromMenu() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatingSpiritMenuActivity.class)
				.putExtra("x", 400).putExtra("y", 300).putExtra("taskId", "floating");
		FloatingSpiritMenuActivity menu = Robolectric.buildActivity(FloatingSpiritMenuActivity.class, intent).setup().get();
		// Robolectric records the started intent instead of launching it, so the next activity is
		// read back from the menu's shadow and built by hand.
		FloatingSpiritMenuActivity.getUrlButton(menu).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(SpiritUrlNavigateActivity.class.getName(), next.getComponent().getClassName());
		// setup() takes the screen through create, start and resume before the looper is idled.
		ActivityController<SpiritUrlNavigateActivity> home = Robolectric.buildActivity(SpiritUrlNavigateActivity.class, next).setup();
		// The first-run import is posted to the screen's handler; its end loads the home data.
		shadowOf(Looper.getMainLooper()).idle();
		// The controller is returned rather than the activity, so a test can drive the lifecycle
		// (pause/resume) or reuse its intent.
		return home;
	}

	private static String name(GridView grid, int position) {
		// Every site item in these adapters is a DefaultUrlNavigate. The add tile's item is null,
		// so this helper is only called on site positions.
		return ((DefaultUrlNavigate) grid.getAdapter().getItem(position)).name;
	}

	@Test
	public void menuOpensBundledSites_subclassTitleOpensItsList() {
		SpiritUrlNavigateActivity home = openFromMenu().get();
		GridView famous = (GridView) home.findViewById(R.id.gridView_often);
		// Offline, the famous-sites grid holds the eight bundled entries, with the expected first
		// name at position 0.
		assertEquals(8, famous.getAdapter().getCount());
		assertEquals("新闻", name(famous, 0));
		// The ad ticker's lines take a new text size.
		AutoTextView ticker = SpiritUrlNavigateActivity.getSwitcher(home);
		ticker.setTextSize(24);
		// setTextSize takes scaled pixels and getTextSize returns pixels. The expected value
		// therefore converts 24 sp through the activity's display metrics, compared within 0.01.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, home.getResources().getDisplayMetrics()),
				((TextView) ticker.getCurrentView()).getTextSize(), 0.01f);
		// The service's three sites, then the add tile.
		GridView mine = (GridView) home.findViewById(R.id.url_custom_gridview);
		// 4 = the three sites loaded for the service plus the add tile; no user sites exist yet
		// because the database was released.
		assertEquals(4, mine.getAdapter().getCount());
		assertEquals("应用中心", name(mine, 0));
		LinearLayout sorts = (LinearLayout) home.findViewById(R.id.gridView_sort_layout);
		assertEquals("生活服务", ((TextView) sorts.getChildAt(0).findViewById(R.id.url_classify_name)).getText().toString());
		// Child 0 of the sort layout is the category header; child 1 is its first subclass row,
		// whose title is clickable.
		View subclass = sorts.getChildAt(1);
		assertEquals("美食", ((TextView) subclass.findViewById(R.id.sort_title)).getText().toString());

		subclass.findViewById(R.id.sort_title).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SortUrlDetailActivity.class.getName(), next.getComponent().getClassName());
		SortUrlDetailActivity detail = Robolectric.buildActivity(SortUrlDetailActivity.class, next).setup().get();
		assertEquals("美食", ((TextView) detail.findViewById(R.id.sort_item_name)).getText().toString());
		GridView links = (GridView) detail.findViewById(R.id.sort_detail_gridview);
		assertEquals(4, links.getAdapter().getCount());
		assertEquals("美食1", name(links, 0));
		// A tap on a site opens it.
		links.performItemClick(null, 0, 0);
		// Only the data string of the started intent is checked: tapping position 0 opens that
		// site's link.
		assertEquals("http://nav-portal.example/go/41", shadowOf(detail).getNextStartedActivity().getDataString());
	}

	@Test
	public void siteAddedThroughTheBridgeShowsInTheGrid_the13thIsRefused() throws Exception {
		ActivityController<SpiritUrlNavigateActivity> controller = openFromMenu();
		SpiritUrlNavigateActivity home = controller.get();
		GridView mine = (GridView) home.findViewById(R.id.url_custom_gridview);
		// Position 3 comes after the three service sites, which makes it the add tile; clicking
		// the freshly built view starts AddUrlWebViewActivity.
		mine.getAdapter().getView(3, null, mine).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(AddUrlWebViewActivity.class.getName(), next.getComponent().getClassName());

		AddUrlWebViewActivity add = Robolectric.buildActivity(AddUrlWebViewActivity.class, next).setup().get();
		WebView page = (WebView) add.findViewById(R.id.addurl_webview);
		// Offline the screen shows its bundled page; once it starts loading the bridge answers.
		assertEquals("file:///android_asset/addurl/index.htm", shadowOf(page).getLastLoadedUrl());
		// startedBridge and addWeb are UrlSitesTest helpers that reach the page's JavaScript
		// bridge once loading has begun.
		Object bridge = UrlSitesTest.startedBridge(page);
		for (int i = 1; i <= 12; i++) {
			assertEquals(1, UrlSitesTest.addWeb(bridge, "site" + i));
		}
		assertEquals(0, UrlSitesTest.addWeb(bridge, "site13"));

		// Pausing and resuming makes the home screen rebuild its grid from the database, where the
		// bridge saved the twelve sites.
		controller.pause().resume();
		// The user's own sites come first, then the service's, then the add tile.
		assertEquals(12 + 3 + 1, mine.getAdapter().getCount());
		assertEquals("site1", name(mine, 0));
		assertEquals("http://site1.example.com", ((DefaultUrlNavigate) mine.getAdapter().getItem(0)).url);
		assertTrue(mine.getAdapter().getItem(15) == null);

		// A long press opens the editor on all fifteen sites.
		home.onLongClick(mine.getAdapter().getView(0, null, mine));
		Url_EditActivity editor = Robolectric.buildActivity(Url_EditActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The editor lists 15 items: the twelve user sites and the three service sites, without
		// the add tile.
		assertEquals(15, ((GridView) editor.findViewById(R.id.url_custom_gridview)).getAdapter().getCount());
	}

	@Test
	public void laterOnlineLaunchReloadsTheSitesWhenTheDailyRefreshAnswers() throws Exception {
		// The first, offline launch fills the database through the first-run import. Its intent is
		// reused for a second launch made after the network comes up.
		Intent intent = openFromMenu().getIntent();
		PortalServer.start();
		TestDevice.network(true);
		// Created only: its handler takes no reply until the loop below idles it.
		SpiritUrlNavigateActivity home = Robolectric.buildActivity(SpiritUrlNavigateActivity.class, intent).create().get();
		GridView mine = (GridView) home.findViewById(R.id.url_custom_gridview);
		int before = mine.getAdapter().getCount();
		// A site saved while the refresh is on its way shows once the refresh answers.
		OftenUrlNavigateInfo site = new OftenUrlNavigateInfo();
		site.name = "saved meanwhile";
		site.url = "http://saved.example.com";
		site.isCustom = true;
		NavigateDao dao = NavigateDao.getInstance(home);
		// The site goes straight into database 0 through the DAO while the refresh is still on its
		// way.
		dao.insertOftenUrl(dao.getDatabase(0), site);
		// The loop polls up to 500 times. Each round sleeps 20 ms in real time for the background
		// request and advances the main looper 20 ms so the reply can be handled, about 10 seconds
		// at most.
		for (int i = 0; i < 500 && mine.getAdapter().getCount() == before; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		assertEquals(before + 1, mine.getAdapter().getCount());
		// The saved site comes first because user sites lead the grid, ahead of the service's.
		assertEquals("saved meanwhile", name(mine, 0));
	}
}

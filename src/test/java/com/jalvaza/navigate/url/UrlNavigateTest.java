/*
 * Exercises the website home, Url_NavigateActivity. One test seeds a user site, builds the home
 * offline and checks the famous grid, the first category row and the user-site pager. Another
 * picks a search engine and follows the intents it starts into the engine search page. The last
 * starts the stub PortalServer online and watches the ad switcher rotate. The engine lives in the
 * static AppState.searchEngine and the channel in ApiUrls.channel, so the After method resets them
 * to null and bd besides releasing the database; otherwise they would carry into the next test.
 */
package com.jalvaza.navigate.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.PortalServer;
import unnamed.ApiUrls;
import unnamed.NavigateDao;
import unnamed.NavigateItem;
import unnamed.TestDevice;

/** The website home: first run fills it from the bundled data; the user's sites show in its pager. */
@RunWith(RobolectricTestRunner.class)
public class UrlNavigateTest {
	/**
	 * Application context shared by the tests and NavigateDao; the DAO's database is still
	 * released after each test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void dropDatabase() throws Exception {
		TestDevice.releaseDatabase();
		ApiUrls.channel = "bd";
		unnamed.AppState.searchEngine = null;
	}

	@Test
	public void firstRunShowsBundledSitesAndCategories_userSiteInPager() {
		NavigateItem mine = new NavigateItem();
		mine.name = "my site";
		mine.url = "http://mine.example.com";
		mine.hidden = true;
		NavigateDao.getInstance(context).insertCustomUrl(NavigateDao.getInstance(context).getDatabase(0), mine);

		// Offline: the home fills from the bundled data alone.
		ApiUrls.networkTypeNone = -1;
		Url_NavigateActivity home = Robolectric.buildActivity(Url_NavigateActivity.class).setup().get();
		// Runs everything the home posted during setup before the grids are read.
		ShadowLooper.idleMainLooper();
		GridView famous = (GridView) home.findViewById(R.id.gridView_often);
		// Eight famous sites come from the bundled data alone while offline.
		assertEquals(8, famous.getAdapter().getCount());
		LinearLayout sorts = (LinearLayout) home.findViewById(R.id.gridView_sort_layout);
		assertEquals("生活服务", ((TextView) sorts.getChildAt(0).findViewById(R.id.url_classify_name)).getText().toString());

		ViewPager pager = (ViewPager) home.findViewById(R.id.url_custom_viewpager);
		GridView page = (GridView) pager.getChildAt(0).findViewById(R.id.url_custom_gridview);
		// The service's three sites, then the user's, then the add tile.
		assertEquals(5, page.getAdapter().getCount());
		// Index 3: the user's site follows the service's three sites, as counted above.
		assertEquals("my site", ((NavigateItem) page.getAdapter().getItem(3)).name);
	}

	@Test
	public void pickedEngineReachesTheEngineSearchPageAsItsCode() throws Exception {
		com.jalvaza.navigate.StartTest.allowTabActivities();
		ApiUrls.networkTypeNone = -1;
		Url_NavigateActivity home = Robolectric.buildActivity(Url_NavigateActivity.class).setup().get();
		// Inflates a fresh search_switch layout only to obtain a view carrying the google_TV id,
		// and passes it straight to onClick. The handler then sets AppState.searchEngine to gg and
		// starts the engine search page.
		home.onClick(home.getLayoutInflater().inflate(R.layout.search_switch, null).findViewById(R.id.google_TV));
		assertEquals("gg", unnamed.AppState.searchEngine);
		// Builds the engine search page from the intent the pick started, so its static search box
		// exists for the hint check below.
		Robolectric.buildActivity(MutiSearch_SubInput_Main.class, shadowOf(home).getNextStartedActivity()).setup();
		// The home's own search goes to the picked engine.
		((android.widget.EditText) home.findViewById(R.id.search_edit)).setText("green tea");
		home.findViewById(R.id.search_btn).performClick();
		// The home's own search URL ends with the engine code, then the query with spaces turned
		// into plus signs, here gg&k=green+tea.
		assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("gg&k=green+tea"));
		// getSearchEdit is static, so it reads the page built above; its hint must match the
		// picked engine.
		assertEquals(home.getString(R.string.google_search_hint), MutiSearch_SubInput_Main.getSearchEdit().getHint().toString());
		// The engine icon opens the engine popup; its Baidu row picks Baidu and opens the page too.
		home.findViewById(R.id.search_icon1).performClick();
		android.widget.PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The Baidu row sets the engine back to bd and starts the engine search page again.
		popup.getContentView().findViewById(R.id.baidu_TV).performClick();
		assertEquals("bd", unnamed.AppState.searchEngine);
		assertEquals(MutiSearch_SubInput_Main.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Focusing the search box opens the engine search page once.
		home.findViewById(R.id.search_edit).requestFocus();
		assertEquals(MutiSearch_SubInput_Main.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Each getNextStartedActivity call consumes one intent, so null here proves that focus
		// started the page only once.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** The ad line's texts: the switcher shows the last one set in one of its two text views. */
	private static String adLine(TextSwitcher ads) {
		// Joins both child views' text with a bar, so a contains check finds an ad whichever view
		// currently shows it.
		return ((TextView) ads.getChildAt(0)).getText() + "|" + ((TextView) ads.getChildAt(1)).getText();
	}

	@Test
	public void adLineShowsTheServersAdsInTurn() throws Exception {
		PortalServer.start();
		TestDevice.network(true);
		Url_NavigateActivity home = Robolectric.buildActivity(Url_NavigateActivity.class).setup().get();
		TextSwitcher ads = (TextSwitcher) home.findViewById(R.id.switcher);
		// Polls up to 300 rounds of 20 ms sleep and 20 ms of looper time, about 6 s, until one of
		// the two views holds the first ad.
		for (int i = 0; i < 300 && !adLine(ads).contains("Example offer of the day"); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		assertEquals(View.VISIBLE, home.findViewById(R.id.ad_layout).getVisibility());
		assertTrue(adLine(ads), adLine(ads).contains("Example offer of the day"));
		// The next ad follows half a second later.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// Only the presence of the second ad is checked here; the first ad may or may not still be
		// in the other view.
		assertTrue(adLine(ads), adLine(ads).contains("Example travel deals"));
	}
}

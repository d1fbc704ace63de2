/*
 * Drives the websites page and the nearby page as standalone activities under Robolectric. Each
 * test starts from an empty database because dropDatabase runs both before and after every test.
 * The websites tests set ApiUrls.networkTypeNone to -1 so only the bundled sites appear. They then
 * wait through firstFamousSite until the famous grid has filled, because the first import does not
 * finish on the main thread. The nearby test checks only the URL that one keyword tile opens.
 */
package com.jalvaza.navigate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.response.DefaultUrlNavigate;
import com.jalvaza.navigate.url.Url_EditActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.NavigateDao;
import unnamed.NavigateItem;
import unnamed.TestDevice;

/** The launcher's websites and nearby pages on their own. */
@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {

	/** NavigateDao is a singleton holding one test's database, closed after it: each test gets its own. */
	@Before
	@After
	public void dropDatabase() throws Exception {
		TestDevice.releaseDatabase();
	}

	/**
	 * Polls up to 100 rounds, each sleeping 50 ms of real time and idling 50 ms of looper time,
	 * giving a background load about 5 s to post its results. The loop stops as soon as the
	 * adapter holds any item, then returns the first site's name.
	 */
	private static String firstFamousSite(UrlNavigateActivity2 page) throws InterruptedException {
		GridView grid = (GridView) page.findViewById(R.id.gridView_often);
		for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
		return ((DefaultUrlNavigate) grid.getAdapter().getItem(0)).name;
	}

	@Test
	public void websitesPageImportsTheBundledSitesOnceAndThenReadsThemBack() throws Exception {
		unnamed.ApiUrls.networkTypeNone = -1; // offline: no daily refresh replaces the bundled sites
		// First run: the bundled data (assets/navigate_data.json) is imported off the main thread.
		assertEquals("新闻", firstFamousSite(Robolectric.buildActivity(UrlNavigateActivity2.class).setup().get()));
		// Later runs read the same sites from the database at once.
		UrlNavigateActivity2 again = Robolectric.buildActivity(UrlNavigateActivity2.class).setup().get();
		// There is no polling here: the second activity must already hold its sites when setup
		// returns. That is how the test tells a database read apart from the first run's
		// off-thread import.
		assertEquals("新闻", ((DefaultUrlNavigate) ((GridView) again.findViewById(R.id.gridView_often)).getAdapter().getItem(0)).name);
	}

	@Test
	public void longPressOnTheSitesOpensTheEditor_aServiceSiteLeavesItsOwnTable() throws Exception {
		// -1 keeps the page offline, as in the test above, so no refresh alters the service's
		// sites while the editor is checked.
		unnamed.ApiUrls.networkTypeNone = -1;
		android.database.sqlite.SQLiteDatabase db = NavigateDao.getInstance(RuntimeEnvironment.getApplication()).getDatabase(0);
		NavigateItem mine = new NavigateItem();
		mine.name = "mine";
		mine.url = "http://mine.example.com";
		mine.hidden = true;
		NavigateDao.getInstance(RuntimeEnvironment.getApplication()).insertCustomUrl(db, mine);
		UrlNavigateActivity2 page = Robolectric.buildActivity(UrlNavigateActivity2.class).setup().get();
		// Called only to wait until the page's background load has filled its grids; the returned
		// name is ignored.
		firstFamousSite(page);
		GridView sites = (GridView) page.findViewById(R.id.url_custom_gridview);
		// Long-presses the first child of the custom-sites grid. The intent this starts is read
		// back and handed to the editor on the next line.
		sites.getChildAt(0).performLongClick();
		Url_EditActivity editor = Robolectric.buildActivity(Url_EditActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) editor.findViewById(R.id.url_custom_gridview);
		// The user's site, then the service's three; 应用中心 has the user's site's id in its own table.
		assertEquals(4, grid.getAdapter().getCount());
		// Deletes the editor's second tile, the first of the service's three. Afterwards the
		// user's list still starts with mine and getCustomUrls(db, 0) starts with 乐玩游戏, so only
		// the service's table lost a row.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.delete).performClick();
		assertEquals("mine", ((NavigateItem) NavigateDao.getInstance(editor).getCustomUrls(db).get(0)).name);
		assertEquals("乐玩游戏", ((NavigateItem) NavigateDao.getInstance(editor).getCustomUrls(db, 0).get(0)).name);
	}

	@Test
	public void nearbySectionOpensTheNearbySearchForItsKeyword() {
		ZhoubianActivity page = Robolectric.buildActivity(ZhoubianActivity.class).setup().get();
		page.findViewById(R.id.canyin_Rl).performClick();
		Intent opened = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// The keyword appears percent-encoded in the URL. type=0 separates this keyword search
		// from the type=1 search of the nearby screen's button.
		assertTrue(opened.getDataString(), opened.getDataString().contains("aroundapi/?k=%E9%A4%90%E9%A5%AE&type=0&channelId="));
	}
}

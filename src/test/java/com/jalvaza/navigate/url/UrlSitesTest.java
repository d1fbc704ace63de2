/*
 * Tests the user's own sites end to end. The add page's JavaScript bridge adds them, the home's
 * pager lists them after the service's sites, and the edit page renames and deletes them.
 * startedBridge and addWeb are public static so other tests can reuse them. The first fires
 * onPageStarted on the shadow WebView before fetching the androidtojs object; the second calls
 * that object's add_web by reflection. The db field opens the singleton's database when each test
 * instance is created.
 */
package com.jalvaza.navigate.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.jalvaza.navigate.R;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.NavigateDao;
import unnamed.NavigateItem;
import unnamed.TestDevice;

/** The user's own sites: added through the add page's bridge, renamed and deleted on the edit page. */
@RunWith(RobolectricTestRunner.class)
public class UrlSitesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Opened when the test instance is constructed, before the test runs; mySites reads the user's
	 * table through it.
	 */
	private final SQLiteDatabase db = NavigateDao.getInstance(context).getDatabase(0);

	private List mySites() {
		return NavigateDao.getInstance(context).getCustomUrls(db);
	}

	/** NavigateDao is a singleton holding this test's database: the next test gets its own. */
	@After
	public void dropDatabase() throws Exception {
		TestDevice.releaseDatabase();
	}

	/**
	 * The add page's bridge once the page has started loading (the bridge answers only then). The WebView
	 * hands the page only the bridge's methods that carry @JavascriptInterface.
	 */
	public static Object startedBridge(WebView page) {
		// Passes the last URL the WebView loaded and a null favicon to the client's onPageStarted.
		shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
		Object bridge = shadowOf(page).getJavascriptInterface("androidtojs");
		// Every declared method must carry the annotation or be one the language generates itself.
		// Any other plain method would fail the assertion, with its name as the message.
		for (Method method : bridge.getClass().getDeclaredMethods()) {
			assertTrue(method.getName(), method.isSynthetic() || method.isAnnotationPresent(JavascriptInterface.class));
		}
		return bridge;
	}

	/** The bridge's add_web for a site named name at name.example.com in class 7: 1 added, 0 refused. */
	public static Object addWeb(Object bridge, String name) throws Exception {
		Method addWeb = bridge.getClass().getMethod("add_web", String.class, String.class, String.class, String.class);
		// setAccessible lets the reflective call succeed even if the bridge's class is not public.
		addWeb.setAccessible(true);
		return addWeb.invoke(bridge, name, name + ".example.com", "", "7");
	}

	@Test
	public void bridgeAddsUpTo24Sites_editRenamesAndDeletes() throws Exception {
		Url_AddUrlActivity add = Robolectric.buildActivity(Url_AddUrlActivity.class).setup().get();
		Object bridge = startedBridge((WebView) add.findViewById(R.id.addurl_webview));
		for (int i = 1; i <= 24; i++) {
			assertEquals(1, addWeb(bridge, "site" + i));
		}
		// The 25th call is refused with 0, so 24 is the cap on the user's sites.
		assertEquals(0, addWeb(bridge, "site25"));
		List sites = mySites();
		assertEquals(24, sites.size());
		// The home's pager shows them after the service's three sites.
		unnamed.ApiUrls.networkTypeNone = -1;
		// Built offline, so the pager shows only stored and bundled sites.
		Url_NavigateActivity home = Robolectric.buildActivity(Url_NavigateActivity.class).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.url_custom_viewpager);
		GridView firstPage = (GridView) pager.getChildAt(0).findViewById(R.id.url_custom_gridview);
		// Index 3 holds site1, after the service's three sites.
		assertEquals("site1", ((NavigateItem) firstPage.getAdapter().getItem(3)).name);
		assertEquals("http://site1.example.com", ((NavigateItem) sites.get(0)).url);

		// At 24 sites and more the pager shows no add tile; a long press hands the edit page every site.
		firstPage.getAdapter().getView(0, null, firstPage).findViewById(R.id.url_custom_root).performLongClick();
		// The editor is built from the intent that the long press on a freshly built tile at
		// position 0 started.
		Url_EditActivity editor = Robolectric.buildActivity(Url_EditActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) editor.findViewById(R.id.url_custom_gridview);
		// 27 tiles: the service's 3 plus the user's 24, with no add tile.
		assertEquals(27, grid.getAdapter().getCount());

		// Position 3 is site1. Tapping it opens a rename dialog, whose title field and OK button
		// are reached through the latest dialog.
		grid.getAdapter().getView(3, null, grid).findViewById(R.id.url_custom_root).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.title)).setText("renamed");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals("renamed", ((NavigateItem) mySites().get(0)).name);

		// Position 4 is site2, the user's second site; deleting it leaves 23.
		View tile = grid.getAdapter().getView(4, null, grid);
		tile.findViewById(R.id.delete).performClick();
		assertEquals(23, mySites().size());
		for (Object o : mySites()) {
			assertTrue(!"site2".equals(((NavigateItem) o).name));
		}
		// A service site leaves the service's table, not the user's, and is recorded for the daily refresh.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.delete).performClick();
		assertEquals("renamed", ((NavigateItem) mySites().get(0)).name);
		// After the delete at position 0, getCustomUrls(db, 3) starts with 乐玩游戏, and the user's
		// list above still starts with renamed.
		assertEquals("乐玩游戏", ((NavigateItem) NavigateDao.getInstance(context).getCustomUrls(db, 3).get(0)).name);
		// getWebsiteDeletedUrls now starts with 应用中心, the tile deleted at position 0.
		assertEquals("应用中心", ((NavigateItem) NavigateDao.getInstance(context).getWebsiteDeletedUrls(db).get(0)).name);
	}
}

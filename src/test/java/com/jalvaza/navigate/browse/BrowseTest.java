/*
 * Drives the in-app browser, its history screen and the second page's script bridge through their
 * real views on Robolectric's shadow WebView. open builds a browser for a URL. go types into the
 * address bar, presses go and returns the URL the WebView last loaded, after pushing it into the
 * shadow's back/forward list as a real WebView would. The DAO singleton's database is released
 * after each test.
 */
package com.jalvaza.navigate.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.Url;
import com.jalvaza.navigate.url.Url_SecondWebViewActivity;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ApiUrls;
import unnamed.NavigateDao;
import unnamed.TestDevice;

/** The browser's address bar, its history and the bookmark list. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private CPWebViewActivity open(String url) {
		Intent intent = new Intent(context, CPWebViewActivity.class).setData(Uri.parse(url));
		return Robolectric.buildActivity(CPWebViewActivity.class, intent).setup().get();
	}

	private String go(CPWebViewActivity browser, String typed) {
		((EditText) browser.findViewById(R.id.browse_search_edit)).setText(typed);
		browser.findViewById(R.id.browse_go_btn).performClick();
		// The host's WebView records each page it has loaded in its back/forward list.
		String loaded = shadowOf((WebView) browser.findViewById(R.id.url_second_webview)).getLastLoadedUrl();
		shadowOf((WebView) browser.findViewById(R.id.url_second_webview)).pushEntryToHistory(loaded);
		return loaded;
	}

	/** NavigateDao is a singleton holding this test's database: the next test gets its own. */
	@After
	public void dropDatabase() throws Exception {
		TestDevice.releaseDatabase();
	}

	@Test
	public void typedAddressOpensItAndWordSearches_visitsLandInHistory() throws Exception {
		CPWebViewActivity browser = open("http://portal.example/site/1");
		assertEquals("http://news.example.com", go(browser, "news.example.com"));
		// Text that is not an address becomes a search: the search URL, then bd&k=, then the words
		// encoded as UTF-8, so 天气 goes out as %E5%A4%A9%E6%B0%94.
		assertEquals(ApiUrls.searchUrl + "bd&k=" + URLEncoder.encode("天气", "UTF-8"), go(browser, "天气"));

		browser.findViewById(R.id.browse_home_img).performClick();
		// The home button must finish the browser, and only after that is the stored history
		// checked.
		assertTrue(browser.isFinishing());
		// History is read through the same DAO singleton the browser wrote with, using database 0,
		// and scanned for the typed address among any other stored visits.
		SQLiteDatabase db = NavigateDao.getInstance(context).getDatabase(0);
		List history = NavigateDao.getInstance(context).getHistoryUrls(db);
		boolean found = false;
		for (Object o : history) {
			found |= "http://news.example.com".equals(((Url) o).getLinkUrl());
		}
		assertTrue("history: " + history.size(), found);
	}

	@Test
	public void bookmarkAddedInBrowserIsListedAndDeleted() {
		CPWebViewActivity browser = open("http://portal.example/site/7");
		// The page is pushed to the shadow's history first, so the browser's current page is the
		// one the menu item saves.
		shadowOf((WebView) browser.findViewById(R.id.url_second_webview)).pushEntryToHistory("http://portal.example/site/7");
		browser.findViewById(R.id.browse_menu_img).performClick();
		// Menu item 1 adds the bookmark, which the history screen must then list as its only
		// entry.
		browser.findViewById(R.id.text_menu_item_1).performClick();

		HistroyActivity history = Robolectric.buildActivity(HistroyActivity.class).setup().get();
		// Idling the main looper runs whatever the screen posted while starting, before the
		// adapter is counted.
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) history.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("http://portal.example/site/7", ((Url) list.getAdapter().getItem(0)).getLinkUrl());

		HistroyActivity.getBookmarkFragment(history).showDeleteDialog();
		// Confirming the latest dialog deletes the entry, and the same adapter must count zero
		// afterwards, so the list refreshes without the screen being reopened.
		ShadowDialog.getLatestDialog().findViewById(R.id.bright_confirm).performClick();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void secondPageBridgeOpensALinkInTheBrowser() throws Exception {
		Intent intent = new Intent(context, Url_SecondWebViewActivity.class).putExtra("id", "7").putExtra("vt", "&vt=2");
		Url_SecondWebViewActivity second = Robolectric.buildActivity(Url_SecondWebViewActivity.class, intent).setup().get();
		WebView page = (WebView) second.findViewById(R.id.url_second_webview);
		// The page-start callback is invoked by hand with the loaded URL before the bridge is
		// fetched from the shadow under the name androidtojs.
		shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
		Object bridge = shadowOf(page).getJavascriptInterface("androidtojs");
		// The WebView hands the page only the bridge's methods that carry @JavascriptInterface.
		Method goUrl = bridge.getClass().getMethod("go_url", String.class);
		assertTrue(goUrl.isAnnotationPresent(JavascriptInterface.class));
		// setAccessible lets the reflective call succeed even if the bridge's class is not public.
		goUrl.setAccessible(true);
		goUrl.invoke(bridge, "http://portal.example/site/3");
		// The link must start the browser activity rather than load in the second page's own
		// WebView.
		assertEquals(CPWebViewActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
	}
}

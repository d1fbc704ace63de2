package com.jalvaza.navigate.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.jalvaza.navigate.R;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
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
	private final SQLiteDatabase db = NavigateDao.getInstance(context).getDatabase(0);

	private List mySites() {
		return NavigateDao.getInstance(context).getCustomUrls(db);
	}

	/** NavigateDao is a singleton holding this test's database: the next test gets its own. */
	@After
	public void dropDatabase() throws Exception {
		TestDevice.releaseDatabase();
	}

	@Test
	public void bridgeAddsUpTo24Sites_editRenamesAndDeletes() throws Exception {
		Url_AddUrlActivity add = Robolectric.buildActivity(Url_AddUrlActivity.class).setup().get();
		WebView page = (WebView) add.findViewById(R.id.addurl_webview);
		// The page the add screen opened has started loading: the bridge answers its calls.
		shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
		Object bridge = shadowOf(page).getJavascriptInterface("androidtojs");
		// The WebView hands the page only the bridge's methods that carry @JavascriptInterface.
		for (Method method : bridge.getClass().getDeclaredMethods()) {
			assertTrue(method.getName(), method.isSynthetic() || method.isAnnotationPresent(JavascriptInterface.class));
		}
		Method addWeb = bridge.getClass().getMethod("add_web", String.class, String.class, String.class, String.class);
		addWeb.setAccessible(true);
		for (int i = 1; i <= 24; i++) {
			assertEquals(1, addWeb.invoke(bridge, "site" + i, "site" + i + ".example.com", "", "7"));
		}
		assertEquals(0, addWeb.invoke(bridge, "site25", "site25.example.com", "", "7"));
		List sites = mySites();
		assertEquals(24, sites.size());
		// The home's pager shows them after the service's three sites.
		unnamed.ApiUrls.networkTypeNone = -1;
		Url_NavigateActivity home = Robolectric.buildActivity(Url_NavigateActivity.class).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.url_custom_viewpager);
		GridView firstPage = (GridView) pager.getChildAt(0).findViewById(R.id.url_custom_gridview);
		assertEquals("site1", ((NavigateItem) firstPage.getAdapter().getItem(3)).name);
		assertEquals("http://site1.example.com", ((NavigateItem) sites.get(0)).url);

		// The home grid hands its list, with the add tile last, to the edit page.
		ArrayList edit = new ArrayList(sites);
		edit.add(new NavigateItem());
		Bundle bundle = new Bundle();
		bundle.putSerializable("editurl", (Serializable) edit);
		Intent intent = new Intent(context, Url_EditActivity.class).putExtras(bundle);
		Url_EditActivity editor = Robolectric.buildActivity(Url_EditActivity.class, intent).setup().get();
		GridView grid = (GridView) editor.findViewById(R.id.url_custom_gridview);
		assertEquals(24, grid.getAdapter().getCount());

		grid.getAdapter().getView(0, null, grid).findViewById(R.id.url_custom_root).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.title)).setText("renamed");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals("renamed", ((NavigateItem) mySites().get(0)).name);

		View tile = grid.getAdapter().getView(1, null, grid);
		tile.findViewById(R.id.delete).performClick();
		assertEquals(23, mySites().size());
		for (Object o : mySites()) {
			assertTrue(!"site2".equals(((NavigateItem) o).name));
		}
	}
}

/*
 * Adds custom query links through the add_web methods of two screens and checks what each screen
 * then shows. In the first test, links added on MutiSearch_AddQueryShow land in the database and
 * in AppState.customUrls. That list is handed to the edit grid, one link is deleted there, and the
 * other is read back from the database after the multi-search screen runs a full lifecycle. The
 * second test drives the add-site page's WebView bridge and reads back the id it recorded. The
 * shared list and the DAO's database are reset after each test.
 */
package com.jalvaza.navigate.mutisearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.GridView;

import com.jalvaza.navigate.R;

import java.io.Serializable;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppState;
import unnamed.NavigateDao;
import unnamed.NavigateItem;
import unnamed.TestDevice;

/** Custom query links: the page's add_web adds them, the edit grid shows them and its delete removes one, the others stay; the add-site page lists what it added. */
@RunWith(RobolectricTestRunner.class)
public class CustomQueryTest {

	@After
	public void tearDown() throws Exception {
		// customUrls is static and is filled by add_web, so without clearing it the next test
		// would start with these links already in the list.
		AppState.customUrls.clear();
		// The next test opens its own database.
		TestDevice.releaseDatabase();
	}

	/**
	 * Reads the custom queries from database 0 through the DAO singleton bound to the application;
	 * the list is raw, so callers cast its items to NavigateItem.
	 */
	private static List stored() {
		NavigateDao dao = NavigateDao.getInstance(RuntimeEnvironment.getApplication());
		return dao.getMsCustomQueries(dao.getDatabase(0));
	}

	@Test
	public void addedLinkShowsInTheEditGridAndDeletingRemovesIt() {
		MutiSearch_AddQueryShow page = Robolectric.setupActivity(MutiSearch_AddQueryShow.class);
		MutiSearch_AddQueryShow.getUrlData bridge = new MutiSearch_AddQueryShow.getUrlData(page);
		// add_web answers 1 when it stores a new link and 0 when that link is already stored, so
		// the repeated call below adds nothing.
		assertEquals(1, bridge.add_web("快递查询", "kuaidi.example", "", "901"));
		assertEquals(0, bridge.add_web("快递查询", "kuaidi.example", "", "901")); // already there
		assertEquals(1, bridge.add_web("航班查询", "flight.example", "", "902"));
		// Two rows: the duplicate call made no third one.
		assertEquals(2, stored().size());

		Bundle bundle = new Bundle();
		// The edit screen gets the same list the bridge filled, under the extra key "editurl"; the
		// cast is needed because putSerializable takes a Serializable.
		bundle.putSerializable("editurl", (Serializable) AppState.customUrls);
		MutiSearch_AddQueryEdit edit = Robolectric.buildActivity(MutiSearch_AddQueryEdit.class,
				new Intent().putExtras(bundle)).setup().get();
		GridView grid = (GridView) edit.findViewById(R.id.url_custom_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("http://kuaidi.example", ((NavigateItem) grid.getAdapter().getItem(0)).url);

		// A cell built with a null convertView comes with its own delete button, wired to the
		// adapter, so clicking it shrinks the grid from 2 to 1.
		android.view.View cell = grid.getAdapter().getView(0, null, grid);
		cell.findViewById(R.id.delete).performClick();
		assertEquals(1, grid.getAdapter().getCount());
		edit.findViewById(R.id.editurl_back_btn).performClick();
		// The other link stays, also when the multi-search screen is opened again.
		Robolectric.buildActivity(MutiSearch_MainActivity.class).setup().pause().stop().destroy();
		assertEquals("http://flight.example", ((NavigateItem) stored().get(0)).url);
		assertEquals(1, stored().size());
	}

	@Test
	public void addUrlPageListsTheSiteItAdded() {
		MutiSearch_AddUrlActivity add = Robolectric.setupActivity(MutiSearch_AddUrlActivity.class);
		WebView page = (WebView) add.findViewById(R.id.addurl_webview);
		shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
		MutiSearch_AddUrlActivity.getUrlData bridge = (MutiSearch_AddUrlActivity.getUrlData) shadowOf(page).getJavascriptInterface("androidtojs");
		assertEquals(1, bridge.add_web("地图", "http://map.example", "", "903"));
		assertEquals("903", bridge.get_add_list());
	}
}

package com.jalvaza.navigate.mutisearch;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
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

/** Custom query links: the page's add_web adds one, the edit grid shows it and its delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class CustomQueryTest {

	@After
	public void tearDown() throws Exception {
		AppState.customUrls.clear();
		// The next test opens its own database.
		TestDevice.releaseDatabase();
	}

	private static List stored() {
		NavigateDao dao = NavigateDao.getInstance(RuntimeEnvironment.getApplication());
		return dao.getMsCustomQueries(dao.getDatabase(0));
	}

	@Test
	public void addedLinkShowsInTheEditGridAndDeletingRemovesIt() {
		MutiSearch_AddQueryShow page = Robolectric.setupActivity(MutiSearch_AddQueryShow.class);
		MutiSearch_AddQueryShow.getUrlData bridge = new MutiSearch_AddQueryShow.getUrlData(page);
		assertEquals(1, bridge.add_web("快递查询", "kuaidi.example", "", "901"));
		assertEquals(0, bridge.add_web("快递查询", "kuaidi.example", "", "901")); // already there
		assertEquals(1, stored().size());

		Bundle bundle = new Bundle();
		bundle.putSerializable("editurl", (Serializable) AppState.customUrls);
		MutiSearch_AddQueryEdit edit = Robolectric.buildActivity(MutiSearch_AddQueryEdit.class,
				new Intent().putExtras(bundle)).setup().get();
		GridView grid = (GridView) edit.findViewById(R.id.url_custom_gridview);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("http://kuaidi.example", ((NavigateItem) grid.getAdapter().getItem(0)).url);

		android.view.View cell = grid.getAdapter().getView(0, null, grid);
		cell.findViewById(R.id.delete).performClick();
		assertEquals(0, grid.getAdapter().getCount());
		edit.findViewById(R.id.editurl_back_btn).performClick();
		assertEquals(0, stored().size());
	}
}

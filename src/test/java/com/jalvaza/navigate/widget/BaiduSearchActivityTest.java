/*
 * Opens the floating menu's search screen and taps its engine icon, which must show the popup. It
 * then taps the popup's Google row and checks that the search_engine value stored under
 * sys_parameter is EngineKeys.GOOGLE.
 */
package com.jalvaza.navigate.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvaza.navigate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.EngineKeys;
import unnamed.PreferenceUtil;

/** The floating menu's search screen: the engine picked from its list is saved as search_engine. */
@RunWith(RobolectricTestRunner.class)
public class BaiduSearchActivityTest {

	@Test
	public void pickedEngineIsSaved() {
		BaiduSearchActivity search = Robolectric.setupActivity(BaiduSearchActivity.class);
		search.findViewById(R.id.search_icon).performClick();
		assertTrue(BaiduSearchActivity.getPopupWindow(search).isShowing());
		BaiduSearchActivity.getPopupWindow(search).getContentView().findViewById(R.id.google_TV).performClick();
		// EngineKeys.BAIDU is the default that get returns when nothing is stored, so the test
		// cannot pass on an empty preference.
		assertEquals(EngineKeys.GOOGLE, PreferenceUtil.get(search, "sys_parameter", "search_engine", EngineKeys.BAIDU));
	}
}

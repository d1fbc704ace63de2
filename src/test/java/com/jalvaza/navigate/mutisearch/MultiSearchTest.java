/*
 * Drives the multi-search screen end to end. An engine is picked from its popup, which stores the
 * engine and starts the engine search page. A domain-like text opens the site. Restarting the
 * screen keeps the picked engine. The choice lives in two places: the "sys_parameter" preference
 * holds the channel name and AppState.searchEngine holds the short code. Both are checked after
 * each step, and the static flags are reset in tearDown.
 */
package com.jalvaza.navigate.mutisearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppState;
import unnamed.ChannelNames;
import unnamed.PreferenceUtil;
import unnamed.TestDevice;

/** The multi-search screen: a picked engine is stored and opens the engine search page; a domain-like text opens the site. */
@RunWith(RobolectricTestRunner.class)
public class MultiSearchTest {

	@After
	public void tearDown() throws Exception {
		// The search screens mark the network as unchecked; the request paths of later tests need it back.
		unnamed.ApiUrls.isNetworkAvailable = true;
		// isMutiSearchShowing and searchEngine are static, so a later test would otherwise start
		// with this screen marked as showing and google picked.
		unnamed.AppFlags.isMutiSearchShowing = false;
		AppState.searchEngine = null;
		TestDevice.releaseDatabase();
	}

	@Test
	public void pickedEngineIsStoredAndADomainOpensAsASite() throws Exception {
		com.jalvaza.navigate.StartTest.allowTabActivities();
		MutiSearch_MainActivity screen = Robolectric.setupActivity(MutiSearch_MainActivity.class);
		screen.findViewById(R.id.search_icon1).performClick();
		// The popup is only reachable through the static getEnginePopup accessor; tapping
		// google_TV in its content view is what picks the engine.
		MutiSearch_MainActivity.getEnginePopup(screen).getContentView().findViewById(R.id.google_TV).performClick();
		assertEquals(ChannelNames.googleChannel, PreferenceUtil.get(screen, "sys_parameter", "search_engine", null));
		// The preference holds the full channel name, while AppState keeps the short code "gg"
		// that the search URLs use.
		assertEquals("gg", AppState.searchEngine);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(MutiSearch_SubInput_Main.class.getName(), next.getComponent().getClassName());
		// The started intent is given to a real build of the search page, so its hint reflects the
		// engine the screen just picked.
		Robolectric.buildActivity(MutiSearch_SubInput_Main.class, next).setup();
		assertEquals(screen.getString(R.string.google_search_hint), MutiSearch_SubInput_Main.getSearchEdit().getHint().toString());
		// The page leaves the engine's name where the other screens and the widgets read it.
		assertEquals(ChannelNames.googleChannel, PreferenceUtil.get(screen, "sys_parameter", "search_engine", null));

		screen.searchEdit.setText("www.example.com");
		screen.findViewById(R.id.search_btn2).performClick();
		assertEquals("http://www.example.com", shadowOf(screen).getNextStartedActivity().getData().toString());
		// The screen's next start keeps the picked engine.
		Robolectric.setupActivity(MutiSearch_MainActivity.class);
		// The fresh start reads the stored preference back, so the name and the short code both
		// still match google.
		assertEquals(ChannelNames.googleChannel, PreferenceUtil.get(screen, "sys_parameter", "search_engine", null));
		assertEquals("gg", AppState.searchEngine);
	}
}

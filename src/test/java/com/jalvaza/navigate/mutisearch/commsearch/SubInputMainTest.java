/*
 * Drives MutiSearch_SubInput_Main directly. It picks google over a preset "tb", searches a phrase,
 * and checks the search URL and the history row that search writes. Then it feeds three
 * address-like texts to see how each is turned into a site URL, and finally runs searchApps on
 * text with a pattern character. The static state is reset through SubInputTest's shared helper.
 */
package com.jalvaza.navigate.mutisearch.commsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.jalvaza.navigate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ApiUrls;
import unnamed.AppState;
import unnamed.ChannelNames;
import unnamed.NavigateDao;
import unnamed.PreferenceUtil;

/** The engine search page: a picked engine is stored, a search opens its URL, a domain-like text the site. */
@RunWith(RobolectricTestRunner.class)
public class SubInputMainTest {

	@After
	public void tearDown() throws Exception {
		// Uses the same reset as SubInputTest, since both tests change the same static search
		// state and database.
		SubInputTest.resetSearchScreens();
		AppState.searchEngine = null;
	}

	@Test
	public void pickedEngineIsStoredAndTheSearchOpensIt() throws Exception {
		com.jalvaza.navigate.StartTest.allowTabActivities();
		// Starting from "tb" makes picking google an actual change in the stored engine.
		AppState.searchEngine = "tb";
		ActivityController<MutiSearch_SubInput_Main> c = Robolectric.buildActivity(MutiSearch_SubInput_Main.class).setup();
		MutiSearch_SubInput_Main page = c.get();
		// A google_TV view from a freshly inflated switch layout reaches the handler without the
		// popup ever being shown, which works because onClick goes by the view's id.
		page.onClick(page.getLayoutInflater().inflate(R.layout.search_switch, null).findViewById(R.id.google_TV));
		assertEquals(ChannelNames.googleChannel, PreferenceUtil.get(page, "sys_parameter", "search_engine", null));

		EditText box = MutiSearch_SubInput_Main.getSearchEdit();
		box.setText("hello world");
		page.findViewById(R.id.search_btn2).performClick();
		assertEquals(page.getString(R.string.google_search_hint), box.getHint().toString());
		// The URL is searchUrl plus the short code "gg", then "&k=" and the form-encoded query, so
		// "hello world" becomes "hello+world".
		assertEquals(ApiUrls.searchUrl + "gg&k=hello+world",
				shadowOf(page).getNextStartedActivity().getData().toString());
		NavigateDao dao = NavigateDao.getInstance(page);
		// A search also writes its text into the history table of database 0.
		assertTrue(dao.getMsHisData(dao.getDatabase(0)).contains("hello world"));
		box.setText("www.example.com");
		page.findViewById(R.id.search_btn2).performClick();
		assertEquals("http://www.example.com", shadowOf(page).getNextStartedActivity().getData().toString());
		// An address keeps its scheme and path; words before a domain are left out of it.
		box.setText("https://m.example.com/a?b=1");
		page.findViewById(R.id.search_btn2).performClick();
		// An address that already has a scheme is opened unchanged, path and query included.
		assertEquals("https://m.example.com/a?b=1", shadowOf(page).getNextStartedActivity().getData().toString());
		box.setText("news on example.com");
		page.findViewById(R.id.search_btn2).performClick();
		assertEquals("http://example.com", shadowOf(page).getNextStartedActivity().getData().toString());
		// Typed text is matched against the apps as it stands, pattern characters included.
		box.setText("?");
		// searchApps returns the number of matching apps; "a?" is matched as plain text, so no app
		// matches.
		assertEquals(0, page.searchApps("a?"));
	}
}

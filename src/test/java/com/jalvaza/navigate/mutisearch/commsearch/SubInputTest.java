/*
 * Picks rows from the suggestion list of MutiSearch_SubInput_page1 and checks what each pick
 * opens. A plain word is searched on the engine held in ApiUrls.channel and is also saved in
 * history. A domain-like word opens as a site. The static lists, the channel and the database are
 * put back by resetSearchScreens, which SubInputMainTest uses too.
 */
package com.jalvaza.navigate.mutisearch.commsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.jalvaza.navigate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiUrls;
import unnamed.AppState;
import unnamed.NavigateDao;
import unnamed.TestDevice;

/** The engine search page's word lists: a picked word opens the chosen engine's search or, domain-like, the site. */
@RunWith(RobolectricTestRunner.class)
public class SubInputTest {

	@After
	public void tearDown() throws Exception {
		resetSearchScreens();
	}

	/** The search screens' shared state, put back for the next test. */
	static void resetSearchScreens() throws Exception {
		// The search screens mark the network as unchecked; the request paths of later tests need it back.
		unnamed.ApiUrls.isNetworkAvailable = true;
		unnamed.AppFlags.isMutiSearchShowing = false;
		AppState.suggestList.clear();
		AppState.historyItems.clear();
		// "bd" is the channel the tests start with; a test that sets "gg" would otherwise leave it
		// for the next one.
		ApiUrls.channel = "bd";
		TestDevice.releaseDatabase();
	}

	private String pick(MutiSearch_SubInput_page1 page, int position) {
		ListView list = (ListView) page.findViewById(R.id.suglist);
		list.measure(0, 0);
		// The list is measured and laid out at 480 × 800 before the click, as it would be on
		// screen.
		list.layout(0, 0, 480, 800);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Each call takes the next started intent, so two picks in a row read two separate
		// intents.
		return shadowOf(page).getNextStartedActivity().getData().toString();
	}

	@Test
	public void suggestionSearchesTheChosenEngineAndLandsInHistory() {
		ApiUrls.channel = "gg";
		AppState.suggestList.add("hello world");
		AppState.suggestList.add("www.example.com/x");
		MutiSearch_SubInput_page1 page = Robolectric.setupActivity(MutiSearch_SubInput_page1.class);
		// With suggestions visible, rows 0 and 1 are the two entries added to suggestList above.
		MutiSearch_SubInput_page1.setSuggestVisible(true);

		assertEquals(ApiUrls.searchUrl + "gg&k=hello+world", pick(page, 0));
		assertEquals("http://www.example.com/x", pick(page, 1));
		NavigateDao dao = NavigateDao.getInstance(page);
		// The picked suggestion is stored in history, just as a typed search is.
		assertTrue(dao.getMsHisData(dao.getDatabase(0)).contains("hello world"));
	}
}

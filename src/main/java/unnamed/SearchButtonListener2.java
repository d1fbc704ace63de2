/*
 * Handles the engine search page's search button. After closing the keyboard, a non-blank query
 * updates the in-memory history and the history database. The page's own onClick then runs the
 * search, whether or not the query was blank.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;

/**
 * The search button puts the keyboard away, records the query in the search history (the page's
 * history database, getHistoryDatabase, with the rule of page1's suggestion rows) and runs the
 * page's search (its onClick).
 */
public class SearchButtonListener2 implements View.OnClickListener {
	final MutiSearch_SubInput_Main activity;

	public SearchButtonListener2(MutiSearch_SubInput_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MutiSearch_SubInput_Main.hideKeyboard();
		// The query is trimmed, so input of only spaces counts as empty and skips both history
		// writes.
		String word = MutiSearch_SubInput_Main.getSearchEdit().getText().toString().trim();
		if (word.length() > 0) {
			// A word already there moves to the end; a new one past 9 entries drops entry 0 first.
			boolean keep = AppState.historyItems.contains(word) || AppState.historyItems.size() <= 9;
			new HttpUtil().clearHistory(activity, keep ? word : (String) AppState.historyItems.get(0));
			NavigateDao.getInstance(activity).addMsHisData(MutiSearch_SubInput_Main.getHistoryDatabase(activity), word);
		}
		activity.onClick(v);
	}
}

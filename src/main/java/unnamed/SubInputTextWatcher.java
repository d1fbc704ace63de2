/*
 * Rebuilds the shared suggestion list on every keystroke, then updates the page's clear button,
 * the suggestion visibility and the adapters, and runs the app and contact searches with the
 * trimmed text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;
import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_page1;

/**
 * The engine search page's box: typed text lists itself and the history words holding it as
 * suggestions, shows the clear button and finds the matching apps and contacts; empty, the
 * history is back. (The page named it SearchTextWatcher3, the launcher's box watcher.)
 */
public class SubInputTextWatcher implements TextWatcher {
	final MutiSearch_SubInput_Main activity;

	public SubInputTextWatcher(MutiSearch_SubInput_Main activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString().trim();
		// The list is static and shared, so it is emptied on every change and no earlier word
		// survives.
		AppState.suggestList.clear();
		if (!"".equals(text)) {
			AppState.suggestList.add(text);
			for (Object word : MutiSearch_SubInput_Main.getHistoryList(activity)) {
				// For example, the history "news", "new york", "weather" and the text "new" give
				// "new", "news", "new york"; an exact match in the history is skipped because the
				// text is already first.
				if (word != null && !word.equals(text) && ((String) word).contains(text)) {
					AppState.suggestList.add(word);
				}
			}
		}
		MutiSearch_SubInput_Main.getCancelButton(activity).setVisibility("".equals(text) ? View.GONE : View.VISIBLE);
		MutiSearch_SubInput_page1.setSuggestVisible(!"".equals(text));
		MutiSearch_SubInput_page1.refreshAdapters();
		activity.searchApps(text);
		activity.searchContacts(text);
	}
}

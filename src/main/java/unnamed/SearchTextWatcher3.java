/*
 * Swaps the launcher's search and scan buttons on every text change, so exactly one of them is
 * visible.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalvaza.navigate.ui.MainNavigateActivity;

/**
 * While the launcher's search box holds text its search button shows in place of the scan
 * button; empty, the scan button is back.
 */
public class SearchTextWatcher3 implements TextWatcher {
	final MainNavigateActivity activity;

	public SearchTextWatcher3(MainNavigateActivity activity) {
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
		// It reads and trims the edit box's text rather than the callback's s. Whitespace alone
		// therefore still counts as empty and keeps the scan button showing.
		String search = MainNavigateActivity.getSearchEdit(activity).getText().toString().trim();
		if (!"".equals(search)) {
			MainNavigateActivity.getSearchBtn(activity).setVisibility(View.VISIBLE);
			MainNavigateActivity.getScanButton(activity).setVisibility(View.GONE);
		} else {
			MainNavigateActivity.getSearchBtn(activity).setVisibility(View.GONE);
			MainNavigateActivity.getScanButton(activity).setVisibility(View.VISIBLE);
		}
	}
}

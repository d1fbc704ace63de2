/*
 * Swaps the search and scan buttons as the search box is edited. Any non-blank text shows the
 * search button and hides the scan button; blank text does the reverse.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

public class SearchTextWatcher2 implements TextWatcher {

	final MutiSearch_MainActivity activity;
	
	public SearchTextWatcher2(MutiSearch_MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Reads the edit field rather than s and trims it, so input made only of whitespace counts
		// as blank and brings back the scan button.
		String search = activity.searchEdit.getText().toString().trim();
		if (search != null && !"".equals(search)) {
			MutiSearch_MainActivity.getSearchButton(activity).setVisibility(View.VISIBLE);
			MutiSearch_MainActivity.getScanButton(activity).setVisibility(View.GONE);
		}else{
			MutiSearch_MainActivity.getSearchButton(activity).setVisibility(View.GONE);
			MutiSearch_MainActivity.getScanButton(activity).setVisibility(View.VISIBLE);
		}
	}

}

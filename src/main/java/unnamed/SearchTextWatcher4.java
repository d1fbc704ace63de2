/*
 * Text watcher for the app search screen. Only onTextChanged acts: on every edit it switches the
 * search button's label and the delete button's visibility between the empty and non-empty states.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalvaza.navigate.apps.App_SearchMainActivity;

public class SearchTextWatcher4 implements TextWatcher {
	
	/**
	 * Screen whose search edit and buttons this watcher reaches through App_SearchMainActivity's
	 * static accessors.
	 */
	final App_SearchMainActivity activity;
	public SearchTextWatcher4(App_SearchMainActivity activity){
		this.activity = activity;
		
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Reads the trimmed edit text rather than str, so whitespace-only input counts as empty. The
	 * button then reads 取消 and the delete button is hidden, matching SearchButtonListener, which
	 * closes the activity on an empty keyword.
	 */
	@Override
	public void onTextChanged(CharSequence str, int start, int before, int count) {

		String temp = App_SearchMainActivity.getSearchEdit(activity).getText().toString().trim();
		if ("".equals(temp) || temp == null) {
			App_SearchMainActivity.getSearchButton(activity).setText("取消");
			App_SearchMainActivity.getDeleteButton(activity).setVisibility(View.GONE);

		} else {
			App_SearchMainActivity.getSearchButton(activity).setText("搜索");
			App_SearchMainActivity.getDeleteButton(activity).setVisibility(View.VISIBLE);
		}

	}

}

/*
 * Routes the keyboard's enter or search action to the launcher's search button through
 * performClick, so both paths run the same click handler.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvaza.navigate.ui.MainNavigateActivity;

/**
 * Enter in the launcher's search box searches like its search button.
 */
public class SearchEditorActionListener4 implements TextView.OnEditorActionListener {
	final MainNavigateActivity activity;

	public SearchEditorActionListener4(MainNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// IME_NULL covers a hardware enter key. Returning true consumes the action, so the edit
		// box does nothing more with it.
		if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
			MainNavigateActivity.getSearchBtn(activity).performClick();
			return true;
		}
		return false;
	}
}

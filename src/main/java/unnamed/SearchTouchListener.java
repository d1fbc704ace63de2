/*
 * Touch handler that hides the soft keyboard for the launcher's search box on every touch of the
 * view it is set on.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.navigate.ui.MainNavigateActivity;

/**
 * A touch on the launcher outside the search box closes the soft keyboard.
 */
public class SearchTouchListener implements View.OnTouchListener {
	final MainNavigateActivity activity;

	public SearchTouchListener(MainNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(MainNavigateActivity.getSearchEdit(activity).getWindowToken(), 0);
		}
		// Returning false leaves the touch unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}

/*
 * Touch listener that hides the soft keyboard of the touched view's window on every event.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A touch on a multi-search result list puts the soft keyboard away; the list still scrolls. */
public class MainListTouchListener implements View.OnTouchListener {
	final Activity activity;

	public MainListTouchListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// Returning false leaves the event unconsumed, so the list still scrolls and handles taps.
		return false;
	}
}

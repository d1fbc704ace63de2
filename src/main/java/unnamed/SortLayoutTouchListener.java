/*
 * Consumes every touch on the view it is set on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.navigate.ui.SortUrlDetailActivity;

/** Touches on the list's own panel stop there, so they don't reach the closing area behind it. */
public class SortLayoutTouchListener implements View.OnTouchListener {
	final SortUrlDetailActivity activity;

	public SortLayoutTouchListener(SortUrlDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning true stops the event from reaching parent views and skips this view's own
		// onTouchEvent; child views still get their touches first.
		return true;
	}
}

/*
 * Moves focus to a large layout whenever the view is touched, on either the spirit screen or the
 * navigation activity, depending on which constructor was used.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;

public class FocusOnTouchListener implements View.OnTouchListener {
	final Url_NavigateActivity activity;
	
	final SpiritUrlNavigateActivity spirit;

	public FocusOnTouchListener(Url_NavigateActivity activity) {
		this.activity = activity;
		spirit = null;
	}

	public FocusOnTouchListener(SpiritUrlNavigateActivity spirit) {
		activity = null;
		this.spirit = spirit;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		(spirit != null ? SpiritUrlNavigateActivity.getBigLayout(spirit) : Url_NavigateActivity.getBigWidgetLayout(activity)).requestFocus();
		// Returning false leaves the touch unconsumed, so the view still handles it as usual.
		return false;
	}
}

package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.navigate.url.Url_NavigateActivity;

public class FocusOnTouchListener implements View.OnTouchListener {
	final Url_NavigateActivity activity;
	
	public FocusOnTouchListener(Url_NavigateActivity url) {
		activity = url;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Moves focus to the focus view; returning false lets the touch continue normally.
		Url_NavigateActivity.getBigWidgetLayout(activity).requestFocus();
		return false;
	}
}

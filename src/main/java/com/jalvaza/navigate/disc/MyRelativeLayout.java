/*
 * RelativeLayout that hands a Back key release to the FloatingWindowService given through
 * setFloatingWindowService and consumes it; every other key event goes through normal dispatch.
 */
package com.jalvaza.navigate.disc;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.jalvaza.navigate.floatingmenu.FloatingWindowService;

public class MyRelativeLayout extends RelativeLayout {

	public MyRelativeLayout(Context context) {
		super(context);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.i("ly3", "4");
		// Back on ACTION_UP returns true, so the event is consumed; service must be set before
		// then, or the call throws NullPointerException.
		boolean result = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP)
			service.handleBackKey();
		else
			result = super.dispatchKeyEvent(event);
		return result;
	}

	FloatingWindowService service;

	public void setFloatingWindowService(FloatingWindowService s) {
		this.service = s;
	}
}

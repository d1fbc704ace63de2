/*
 * Reacts to a fling on the floating window by sending the same four handler messages, showing and
 * animating the disc, and resizing the window through the service's static accessors. Every other
 * gesture keeps the default SimpleOnGestureListener behaviour. Each fling raises a width counter
 * until it reaches 3 and saves the counter in preferences. The counter decides whether the window
 * is a full-height strip or a shorter one.
 */
package unnamed;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.navigate.floatingmenu.FloatingWindowService;

public class FloatingWindowGestureListener extends GestureDetector.SimpleOnGestureListener {

	final FloatingWindowService service;

	public FloatingWindowGestureListener(FloatingWindowService floatingwindowservice) {
		super();
		service = floatingwindowservice;
	}

	@Override
	public boolean onDoubleTap(MotionEvent motionevent) {
		return super.onDoubleTap(motionevent);
	}

	@Override
	public boolean onDown(MotionEvent motionevent) {
		return super.onDown(motionevent);
	}

	@Override
	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1,
			float f, float f1) {
		Log.i("lyz3", "floating-->onFling");
		FloatingWindowService.getHandler(service).sendEmptyMessage(333);
		FloatingWindowService.getHandler(service).sendEmptyMessage(666);
		FloatingWindowService.getHandler(service).sendEmptyMessage(444);
		FloatingWindowService.getHandler(service).sendEmptyMessage(555);
		service.discContainer.setVisibility(View.VISIBLE);
		service.discContainer.setFocusableInTouchMode(true);
		service.discContainer.setFocusable(true);
		service.discView.startAnimation(service.discAnimation);
		// While the counter is below 3, it is incremented, the window becomes a full-height strip
		// one ninth of the screen wide, and the new count is saved. For example, 2 becomes 3, so
		// the next fling takes the else branch.
		if (FloatingWindowService.getDiscWidthNum(service) < 3) {
			FloatingWindowService.setDiscWidthNum(service, 1 + FloatingWindowService
					.getDiscWidthNum(service));
			FloatingWindowService.getLayoutParams(service).width = AppConfig.screenWidth / 9;
			FloatingWindowService.getLayoutParams(service).height = AppConfig.screenHeight;
			FloatingWindowService.getWindowManager(service).updateViewLayout(
					FloatingWindowService.getFloatingView(service),
					FloatingWindowService.getLayoutParams(service));
			PreferenceUtil.putValue(service.getApplicationContext(),
					"disc_width_num", "disc_width_num", FloatingWindowService
							.getDiscWidthNum(service));
		} else {
			// Once the counter is at 3 or more, the strip is narrower and shorter, and the counter
			// is not saved again. For example, on a 1080 by 1920 screen it is 90 by 1536 pixels.
			FloatingWindowService.getLayoutParams(service).width = AppConfig.screenWidth / 12;
			FloatingWindowService.getLayoutParams(service).height = 4 * AppConfig.screenHeight / 5;

			FloatingWindowService.getWindowManager(service).updateViewLayout(
					FloatingWindowService.getFloatingView(service),
					FloatingWindowService.getLayoutParams(service));
		}
		// Gravity is chosen after updateViewLayout has already been called above. disc_right
		// defaults to true when it is unset.
		if (((Boolean) PreferenceUtil.getValue(
				service.getApplicationContext(), "sys_parameter",
				"disc_right", Boolean.valueOf(true))).booleanValue())
			FloatingWindowService.getLayoutParams(service).gravity = 19;
		else
			FloatingWindowService.getLayoutParams(service).gravity = 21;
		// Returns the parent's result, so the fling is not reported as consumed by this override.
		return super.onFling(motionevent, motionevent1, f, f1);
	}

	@Override
	public void onLongPress(MotionEvent motionevent) {
		super.onLongPress(motionevent);
	}

	@Override
	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1,
			float f, float f1) {
		return super.onScroll(motionevent, motionevent1, f, f1);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent motionevent) {
		return super.onSingleTapUp(motionevent);
	}
}

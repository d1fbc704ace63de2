/*
 * Moves the floating icon to whichever screen side is nearer, marks the menu as collapsed, and
 * then applies the new position through the window manager if the view is attached.
 */
package unnamed;

import android.view.WindowManager;

import com.jalvaza.navigate.floatingmenu.FloatingWindowService;

/**
 * After a drop the icon goes back to the nearer side edge and the arc is closed.
 */
public class HideRunnable implements Runnable {
	final FloatingWindowService service;

	public HideRunnable(FloatingWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		WindowManager.LayoutParams params = FloatingWindowService.getLayoutParams(service);
		int width = FloatingWindowService.getScreenWidth(service);
		// Example with a width of 1080: x 300 goes to 0 and x 600 goes to 1080, while exactly 540
		// is not below half and goes right.
		params.x = params.x < width / 2 ? 0 : width;
		FloatingWindowService.setExpanded(service, false);
		if (FloatingWindowService.isAttached(service)) {
			FloatingWindowService.getWindowManager(service).updateViewLayout(
					FloatingWindowService.getFloatingView(service), params);
		}
	}
}

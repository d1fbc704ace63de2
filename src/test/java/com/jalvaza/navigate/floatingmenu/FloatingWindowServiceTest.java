/*
 * Covers the floating desk icon's service. A preference turns the service on or off through
 * FloatingWindowUtil.refresh, the service adds and removes one window view, dragging the icon
 * opens the arc menu and dropping it on a slot broadcasts that slot, and a running service
 * refreshes on a timer. windowViews counts the views the shadow window manager holds, and touch
 * feeds events straight to the service's icon handler.
 */
package com.jalvaza.navigate.floatingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.jalvaza.navigate.ui.FloatingSpiritMenuActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.AppConfig;
import unnamed.FloatingWindowUtil;
import unnamed.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private int windowViews() {
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		// Shadow.extract returns the window manager's Robolectric shadow; its view list is how a
		// shown or removed icon becomes visible to the test.
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size();
	}

	@Test
	public void settingOnShowsTheIconAndOffRemovesIt() {
		PreferenceUtil.put(app, "sys_parameter", "isshow_deskfloating", true);
		FloatingWindowUtil.refresh(app);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(FloatingWindowService.class.getName(), started.getComponent().getClassName());
		// The service is built from the very intent refresh started, and only create is run, which
		// is enough to add the icon.
		ServiceController<FloatingWindowService> service = Robolectric.buildService(FloatingWindowService.class, started).create();
		assertEquals(1, windowViews());

		PreferenceUtil.put(app, "sys_parameter", "isshow_deskfloating", false);
		FloatingWindowUtil.refresh(app);
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertEquals(FloatingWindowService.class.getName(), stopped.getComponent().getClassName());
		// refresh only requests the stop; destroying the controller runs onDestroy, and that is
		// where the view count must drop to 0.
		service.destroy();
		assertEquals(0, windowViews());
	}

	@Test
	public void droppingTheIconOnTheArcOpensThatSlot() {
		FloatingWindowService service = Robolectric.buildService(FloatingWindowService.class).create().get();
		WindowManager.LayoutParams params = FloatingWindowService.getLayoutParams(service);
		// The drag starts at the icon's own window position, read from its layout params.
		int x = params.x, y = params.y;
		touch(service, MotionEvent.ACTION_DOWN, x, y);
		// A 40 px move to the left counts as a drag.
		touch(service, MotionEvent.ACTION_MOVE, x - 40, y);
		// the drag opens the arc menu at the icon's place
		Intent menu = shadowOf(app).getNextStartedActivity();
		assertEquals(FloatingSpiritMenuActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals("floating", menu.getStringExtra("taskId"));
		// The menu activity is only recorded as started and never runs, so the flag it would set
		// is set by hand.
		AppConfig.launchEnabled = true; // the menu is showing
		// Slot 2 of the service's arc points is the one the drop must report as web.
		Point web = (Point) service.points.get(2);
		touch(service, MotionEvent.ACTION_MOVE, web.x, web.y);
		touch(service, MotionEvent.ACTION_UP, web.x, web.y);

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The drop is the last broadcast sent; its action and activity extra say what to open, and
		// launchEnabled must be false again afterwards.
		Intent drop = sent.get(sent.size() - 1);
		assertEquals("com.jalvaza.navigate.receiver.startactivity", drop.getAction());
		assertEquals("web", drop.getStringExtra("activity"));
		assertTrue(!AppConfig.launchEnabled);
	}

	@Test
	public void theRunningServiceRefreshesAfterAnHour() {
		Robolectric.buildService(FloatingWindowService.class).create();
		// The main looper advances by exactly the service's refresh interval, so the first delayed
		// refresh comes due and runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FloatingWindowService.getRefreshInterval()));
		// the refresh (4000) stored the start of the week-unused notice's count
		assertTrue((Long) PreferenceUtil.get(app, "disc_7_tishi", "disc_7_tishi", -1L) > 0);
	}

	private static void touch(FloatingWindowService service, int action, int rawX, int rawY) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
		// With no offset applied, the event's raw coordinates equal the x and y given, so raw and
		// view positions coincide.
		service.onIconTouch(event);
	}
}

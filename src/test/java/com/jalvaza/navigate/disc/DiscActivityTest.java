package com.jalvaza.navigate.disc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.Vector3D;
import unnamed.TestDevice;

@RunWith(RobolectricTestRunner.class)
public class DiscActivityTest {

	/** NavigateDao is a singleton holding this test's database: the next test gets its own. */
	@After
	public void dropDatabase() throws Exception {
		TestDevice.releaseDatabase();
		java.lang.reflect.Field cleaner = unnamed.CacheCleaner.class.getDeclaredField("instance");
		cleaner.setAccessible(true);
		cleaner.set(null, null);
	}

	private static void touch(MyDisc disc, int action, double x, double y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, (float) x, (float) y, 0);
		disc.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void tap(MyDisc disc, double x, double y) {
		touch(disc, MotionEvent.ACTION_DOWN, x, y);
		touch(disc, MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void draggingBySlotTurnsToTheNextPageAndATapStartsItsItem() throws Exception {
		DiscActivity activity = Robolectric.buildActivity(DiscActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		MyDisc disc = (MyDisc) activity.findViewById(R.id.disc);
		Vector3D centre = activity.initDiscSize();
		double ring = MyDisc.dipToPx(activity, 360) / 2 * 39d / 60d;

		// It opens on the folders page: the top slot is the games folder (class 100).
		tap(disc, centre.x, centre.y - ring - 7);
		Intent folder = shadowOf(activity).getNextStartedActivity();
		assertEquals(App_CategoryNavigateActivity.class.getName(), folder.getComponent().getClassName());
		assertEquals(100, folder.getIntExtra("classId", 0));

		// Drag clockwise along the ring from the top, a little more than one slot (45 degrees).
		touch(disc, MotionEvent.ACTION_DOWN, centre.x, centre.y - ring);
		for (int angle = -89; angle <= -35; angle++) {
			touch(disc, MotionEvent.ACTION_MOVE, centre.x + ring * Math.cos(Math.toRadians(angle)),
					centre.y + ring * Math.sin(Math.toRadians(angle)));
		}
		touch(disc, MotionEvent.ACTION_UP, centre.x + ring * Math.cos(Math.toRadians(-35)),
				centre.y + ring * Math.sin(Math.toRadians(-35)));
		for (int i = 0; i < 400 && MyDisc.readRotation(disc) != 0; i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(0, MyDisc.readRotation(disc));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The next page holds the partner apps: the top one isn't installed, so it is offered for download.
		tap(disc, centre.x, centre.y - ring - 7);
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(URLDownloadingActivity.class.getName(), download.getComponent().getClassName());
		assertEquals("com.baidu.browser.apps", download.getStringExtra("packageName"));
	}

	private static ActivityManager.RunningAppProcessInfo process(String name) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		info.processName = name;
		return info;
	}

	@Test
	public void aTapOnTheCentreEndsOtherAppsInTheBackgroundAndReportsTheMemory() throws Exception {
		DiscActivity activity = Robolectric.buildActivity(DiscActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setProcesses(java.util.Arrays.asList(process("com.other.app"), process("system"),
				process(activity.getPackageName())));
		Vector3D centre = activity.initDiscSize();

		int toasts = ShadowToast.shownToastCount();
		tap((MyDisc) activity.findViewById(R.id.disc), centre.x, centre.y);
		for (int i = 0; i < 400 && ShadowToast.shownToastCount() == toasts; i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("com.other.app", shadowOf(manager).getBackgroundPackage());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("桌面精灵"));
	}
}

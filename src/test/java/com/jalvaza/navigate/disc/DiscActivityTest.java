/*
 * Drives the circular disc screen with synthetic touches placed by geometry. openDisc builds the
 * activity, idles it for one second, reads the disc's centre and computes the radius of the ring
 * the slots sit on. turn drags along that ring and polls until the disc reports the wanted
 * rotation, and tap presses and lifts at one point. Each test reads the next started activity to
 * see which slot was hit, and the database and cache-cleaner singletons are reset after each test.
 */
package com.jalvaza.navigate.disc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;

import java.io.InputStream;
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
		// The cleaner's static instance is cleared by reflection as well, so the next test builds
		// a fresh one against its own context.
		java.lang.reflect.Field cleaner = unnamed.CacheCleaner.class.getDeclaredField("instance");
		cleaner.setAccessible(true);
		cleaner.set(null, null);
	}

	private static void touch(MyDisc disc, int action, double x, double y) {
		long now = SystemClock.uptimeMillis();
		// The coordinates are relative to the disc view, and the event is recycled once the disc
		// has handled it, so the disc must not keep a reference to it.
		MotionEvent event = MotionEvent.obtain(now, now, action, (float) x, (float) y, 0);
		disc.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void tap(MyDisc disc, double x, double y) {
		touch(disc, MotionEvent.ACTION_DOWN, x, y);
		touch(disc, MotionEvent.ACTION_UP, x, y);
	}

	private DiscActivity activity;
	private MyDisc disc;
	private Vector3D centre;
	private double ring;

	private void openDisc() {
		activity = Robolectric.buildActivity(DiscActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		disc = (MyDisc) activity.findViewById(R.id.disc);
		// initDiscSize returns the disc's centre, and every touch below is placed as an offset
		// from it.
		centre = activity.initDiscSize();
		// The ring radius is half the disc's 360 dp width in pixels times 39/60; if dipToPx gives
		// 360 px, that is 180 × 0.65 = 117 px.
		ring = MyDisc.dipToPx(activity, 360) / 2 * 39d / 60d;
	}

	/**
	 * Drags along the ring from the top a little more than one slot (45 degrees), clockwise for 1,
	 * and lets it snap to the page at that rotation.
	 */
	private void turn(int direction, int rotation) throws InterruptedException {
		// The drag starts at the top of the ring, which is at -90 degrees in screen coordinates
		// where y grows downward.
		touch(disc, MotionEvent.ACTION_DOWN, centre.x, centre.y - ring);
		// The angle steps one degree at a time from -89 in the chosen direction and stops once it
		// leaves the range -143 to -35: clockwise ends at -35, counterclockwise at -143, 54
		// degrees either way.
		for (int angle = -89; angle >= -143 && angle <= -35; angle += direction) {
			touch(disc, MotionEvent.ACTION_MOVE, centre.x + ring * Math.cos(Math.toRadians(angle)),
					centre.y + ring * Math.sin(Math.toRadians(angle)));
		}
		// The lift point sits at the same 54 degrees as the last move, -35 or -143, so the release
		// adds no extra jump.
		double end = Math.toRadians(-89 + 54 * direction);
		touch(disc, MotionEvent.ACTION_UP, centre.x + ring * Math.cos(end), centre.y + ring * Math.sin(end));
		// Polls up to 400 times, about two seconds of 5 ms sleeps, idling the main looper each
		// round until the snap reaches the expected rotation; the caller's assertion catches a
		// timeout.
		for (int i = 0; i < 400 && MyDisc.readRotation(disc) != rotation; i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper();
		}
		Thread.sleep(20); // the snap's last message lays out the page
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void draggingBySlotTurnsToTheNextPageAndATapStartsItsItem() throws Exception {
		openDisc();
		// It opens on the folders page: the top slot is the games folder (class 100).
		tap(disc, centre.x, centre.y - ring - 7);
		Intent folder = shadowOf(activity).getNextStartedActivity();
		assertEquals(App_CategoryNavigateActivity.class.getName(), folder.getComponent().getClassName());
		assertEquals(100, folder.getIntExtra("classId", 0));

		// A clockwise turn must settle at rotation 0 without starting anything by itself.
		turn(1, 0);
		assertEquals(0, MyDisc.readRotation(disc));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The next page holds the partner apps: the top one isn't installed, so it is offered for download.
		tap(disc, centre.x, centre.y - ring - 7);
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(URLDownloadingActivity.class.getName(), download.getComponent().getClassName());
		assertEquals("com.baidu.browser.apps", download.getStringExtra("packageName"));
	}

	@Test
	public void theRadarSlotOpensItsShippedPage() throws Exception {
		openDisc();
		// Counterclockwise from the folders is the tools page; its right-hand slot is the radar.
		turn(-1, 180);
		// Seven pixels beyond the ring, level with the centre on the right, hits the right-hand
		// slot.
		tap(disc, centre.x + ring + 7, centre.y);
		Uri page = shadowOf(activity).getNextStartedActivity().getData();
		assertEquals("file:///android_asset/geoapp/index.html", page.toString());
		// The asset path is the URI path with the /android_asset/ prefix removed, here
		// geoapp/index.html, which the asset manager opens.
		try (InputStream in = activity.getAssets().open(page.getPath().substring("/android_asset/".length()))) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<title>雷达扫描</title>"));
		}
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
		// Three processes are listed: another app, one named system and this app. Only the first
		// must be ended, which the shadow shows by recording the package last passed to
		// killBackgroundProcesses.
		shadowOf(manager).setProcesses(java.util.Arrays.asList(process("com.other.app"), process("system"),
				process(activity.getPackageName())));
		Vector3D centre = activity.initDiscSize();

		int toasts = ShadowToast.shownToastCount();
		tap((MyDisc) activity.findViewById(R.id.disc), centre.x, centre.y);
		// The memory report arrives as a toast, possibly after background work, so the shown-toast
		// count is polled for up to 400 rounds of 5 ms.
		for (int i = 0; i < 400 && ShadowToast.shownToastCount() == toasts; i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("com.other.app", shadowOf(manager).getBackgroundPackage());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("桌面精灵"));
	}
}

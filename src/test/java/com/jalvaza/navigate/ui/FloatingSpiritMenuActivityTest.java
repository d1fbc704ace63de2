/*
 * Checks that each entry of FloatingSpiritMenuActivity starts its own screen, whether it is tapped
 * or picked through the startactivity broadcast. open builds a fresh menu from an intent carrying
 * screen coordinates and a taskId. assertOpens clicks a button, pops the one intent Robolectric
 * recorded, and checks both its target class and its NAVIGATE_VT extra.
 */
package com.jalvaza.navigate.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;
import com.jalvaza.navigate.widget.BaiduSearchActivity;
import com.jalvaza.navigate.view.SpiritImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatingSpiritMenuActivityTest {

	private FloatingSpiritMenuActivity open() {
		// The x, y and taskId extras are the ones the menu is started with; the same values are
		// used by the other menu tests.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatingSpiritMenuActivity.class)
				.putExtra("x", 400).putExtra("y", 300).putExtra("taskId", "floating");
		return Robolectric.buildActivity(FloatingSpiritMenuActivity.class, intent).setup().get();
	}

	/**
	 * Convenience overload that compares by class name, as the recorded intent's component holds
	 * only a name.
	 */
	private static void assertOpens(FloatingSpiritMenuActivity menu, SpiritImage button, Class<?> screen) {
		assertOpens(menu, button, screen.getName());
	}

	private static void assertOpens(FloatingSpiritMenuActivity menu, SpiritImage button, String screen) {
		button.performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen, next.getComponent().getClassName());
		// Every entry must pass the same "&vt=5" value on to the screen it opens.
		assertEquals("&vt=5", next.getStringExtra("NAVIGATE_VT"));
	}

	@Test
	public void eachEntryOpensItsScreen() {
		// A fresh menu is built before every click, so each check starts from an untouched menu
		// and reads only the intent its own click started.
		FloatingSpiritMenuActivity menu = open();
		assertOpens(menu, FloatingSpiritMenuActivity.getSearchButton(menu), BaiduSearchActivity.class);
		menu = open();
		assertOpens(menu, FloatingSpiritMenuActivity.getAppButton(menu), SpiritMainNavigateActivity.class);
		menu = open();
		assertOpens(menu, FloatingSpiritMenuActivity.getUrlButton(menu), SpiritUrlNavigateActivity.class);
		menu = open();
		assertOpens(menu, FloatingSpiritMenuActivity.getLocationButton(menu), SpiritZhoubianActivity.class);
		menu = open();
		assertOpens(menu, FloatingSpiritMenuActivity.getNewsButton(menu), SpiritTodayNewsActivity2.class);
	}

	@Test
	public void iconDroppedOnASlotOpensThatEntry() {
		FloatingSpiritMenuActivity menu = open();
		// The broadcast names the entry by the key "location". Its receiver runs only when the
		// main looper is idled, so the idle must come before the started intent is read.
		menu.sendBroadcast(new Intent("com.jalvaza.navigate.receiver.startactivity").putExtra("activity", "location"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(SpiritZhoubianActivity.class.getName(), next.getComponent().getClassName());
	}
}

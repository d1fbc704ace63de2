/*
 * Checks two controls of SettingActivity. The floating-icon switch stores isshow_deskfloating and
 * stops or starts FloatingWindowService. The new-version check reports the first failed
 * precondition by a toast. Robolectric's shadow application records service starts and stops, and
 * they are read back one at a time.
 */
package com.jalvaza.navigate.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.disc.SwitchButton;
import com.jalvaza.navigate.floatingmenu.FloatingWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceUtil;
import unnamed.TestDevice;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void floatingSwitchStoresTheSettingAndTheIconFollows() {
		Application app = RuntimeEnvironment.getApplication();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		SwitchButton floating = (SwitchButton) settings.findViewById(R.id.floating_switch);

		// The first click turns the floating icon off.
		floating.performClick(); // checked means off
		// The default of true means only an actual write of false passes.
		assertEquals(false, PreferenceUtil.get(app, "sys_parameter", "isshow_deskfloating", true));
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertEquals(FloatingWindowService.class.getName(), stopped.getComponent().getClassName());

		// Drains any service starts recorded so far, so the next read can only be the one caused
		// by the second click.
		while (shadowOf(app).getNextStartedService() != null) {
		}
		floating.performClick();
		// The default here is false, so only a write of true passes.
		assertEquals(true, PreferenceUtil.get(app, "sys_parameter", "isshow_deskfloating", false));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(FloatingWindowService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void updateCheckFollowsTheCardBroadcastsAndTheNetwork() {
		Application app = RuntimeEnvironment.getApplication();
		// Network is off for the whole test; only the card state changes between the two checks.
		TestDevice.network(false);
		View check = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.check_newversion);

		// With the card mounted, network is the only failed precondition, so its toast shows.
		TestDevice.mountCard();
		check.performClick();
		assertEquals("当前无网络请检查", ShadowToast.getTextOfLatestToast());

		// Both the storage state and the broadcast are changed. The activity's receiver runs only
		// once the looper is idled.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
		shadowOf(Looper.getMainLooper()).idle();
		check.performClick();
		// The network is still off, yet the card toast shows, so the card check comes before the
		// network check.
		assertEquals("sd卡不可用请检查", ShadowToast.getTextOfLatestToast());
	}
}

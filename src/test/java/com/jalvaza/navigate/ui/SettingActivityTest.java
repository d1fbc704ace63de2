package com.jalvaza.navigate.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.disc.SwitchButton;
import com.jalvaza.navigate.floatingmenu.FloatingWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void floatingSwitchStoresTheSettingAndTheIconFollows() {
		Application app = RuntimeEnvironment.getApplication();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		SwitchButton floating = (SwitchButton) settings.findViewById(R.id.floating_switch);

		floating.performClick(); // checked means off
		assertEquals(false, PreferenceUtil.get(app, "sys_parameter", "isshow_deskfloating", true));
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertEquals(FloatingWindowService.class.getName(), stopped.getComponent().getClassName());

		while (shadowOf(app).getNextStartedService() != null) {
		}
		floating.performClick();
		assertEquals(true, PreferenceUtil.get(app, "sys_parameter", "isshow_deskfloating", false));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(FloatingWindowService.class.getName(), started.getComponent().getClassName());
	}
}

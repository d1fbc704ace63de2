/*
 * Checks two launches of WidgetGuideActivity. Launched with ACTION_CREATE_SHORTCUT, it broadcasts
 * a launcher install-shortcut intent that points back at itself, returns the same shortcut as its
 * activity result, and finishes. Launched normally with storage mounted and no network, it shows
 * its no-network view.
 */
package com.jalvaza.navigate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetGuideActivityTest {

	@Test
	public void createShortcutRequestInstallsAShortcutToTheGuide() {
		Intent request = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClass(RuntimeEnvironment.getApplication(),
				WidgetGuideActivity.class);
		// Only create() is needed, because the shortcut request is handled and the activity
		// finishes during creation.
		Activity activity = Robolectric.buildActivity(WidgetGuideActivity.class, request).create().get();

		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the latest broadcast is inspected, so any broadcasts sent earlier during start-up
		// do not affect the check.
		Intent install = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals("桌面插件指南", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The shortcut's target intent must name this same activity, so the installed icon reopens
		// the guide.
		Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(WidgetGuideActivity.class.getName(), target.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// The launcher that asked gets the shortcut as the result.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(target.getComponent(), ((Intent) shadowOf(activity).getResultIntent()
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent());
	}

	@Test
	public void offlineTheGuideShowsTheNoNetworkView() {
		unnamed.TestDevice.mountCard();
		unnamed.TestDevice.network(false);
		// setup() runs the full start, so the guide has inflated its layout and checked the
		// network before the view is read.
		Activity activity = Robolectric.buildActivity(WidgetGuideActivity.class).setup().get();
		assertEquals(android.view.View.VISIBLE, activity.findViewById(com.jalvaza.navigate.R.id.gudie_nonetwork).getVisibility());
	}
}

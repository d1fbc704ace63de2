/*
 * Checks that the nearby screen shows the device's last known GPS fix as "latitude,longitude"
 * text, and that its input button opens a browser view of the nearby search. The location
 * permission and the shadow LocationManager's last fix are seeded before the activity is built, so
 * they already exist when setup asks for them. The main looper is then idled so that any location
 * result posted to it reaches the text view before the assertion reads it.
 */
package com.jalvaza.navigate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SpiritZhoubianActivityTest {

	@Test
	public void showsThePlaceTheLocationClientReportsAndItsButtonOpensTheNearbyPage() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		SpiritZhoubianActivity activity = Robolectric.buildActivity(SpiritZhoubianActivity.class).setup().get();
		// Idles the main looper for one second of fake time, so any location result posted to it
		// is delivered before the text is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("39.9,116.4", ((TextView) activity.findViewById(R.id.mylocation_tv)).getText().toString());

		activity.findViewById(R.id.btn_input_location).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The data string doubles as the failure message, so a mismatch prints the whole URL. This
		// button's search carries type=1, while the keyword tile in TabPagesTest expects type=0.
		assertTrue(open.getDataString(), open.getDataString().contains("/aroundapi/?k=weizhi&type=1&"));
	}
}

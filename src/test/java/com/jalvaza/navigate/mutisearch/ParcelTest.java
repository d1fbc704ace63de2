package com.jalvaza.navigate.mutisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jalvaza.navigate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppState;

/** Tracking a parcel: the picked company and the typed number open the tracking page. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

	@After
	public void tearDown() {
		AppState.reset();
	}

	@Test
	public void typedNumberOpensTrackingUrlAndEmptyOneIsRefused() {
		AppState.deliveryCompanyCode = "yuantong";
		MutiSearch_IputBarcode activity = Robolectric.setupActivity(MutiSearch_IputBarcode.class);

		activity.findViewById(R.id.button_dlsearch).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.editText_searchbarcode)).setText("YT9876");
		activity.findViewById(R.id.button_dlsearch).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().contains("express&com=yuantong&nu=YT9876"));
		assertTrue(activity.isFinishing());
	}
}

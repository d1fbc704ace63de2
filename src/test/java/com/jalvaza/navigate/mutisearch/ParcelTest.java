/*
 * Tracks a parcel through two screens that share static AppState, which tearDown resets. Typing
 * "yuant" narrows the company list to one row, and tapping it starts the scanner as a second scan.
 * The barcode input, started without an intent, refuses an empty number. With a number typed, it
 * opens the tracking page built from the stored company and then finishes.
 */
package com.jalvaza.navigate.mutisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.zxing.CaptureActivity;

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
	public void pickedCompanyAndTypedNumberOpenTrackingUrlAndEmptyOneIsRefused() {
		// The company list, narrowed by its search box; the pick opens the scanner for the number.
		MutiSearch_Deliverylist companies = Robolectric.setupActivity(MutiSearch_Deliverylist.class);
		((EditText) companies.findViewById(R.id.edittext_dlsearch)).setText("yuant");
		ListView list = (ListView) companies.findViewById(R.id.listview_delivery);
		// The search box filters as it is typed into, so after setText only the matching company
		// is left.
		assertEquals(1, list.getAdapter().getCount());
		// A null row view is enough for this list's click handler, which goes by position.
		list.performItemClick(null, 0, 0);
		Intent scan = shadowOf(companies).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals("true", scan.getStringExtra("isSecond"));

		// Typed instead of scanned:
		MutiSearch_IputBarcode activity = Robolectric.setupActivity(MutiSearch_IputBarcode.class);

		activity.findViewById(R.id.button_dlsearch).performClick();
		// With the number box empty, nothing is started and the screen stays open.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.editText_searchbarcode)).setText("YT9876");
		activity.findViewById(R.id.button_dlsearch).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The view intent's URL joins the company stored by the list tap with the typed number.
		assertTrue(intent.getDataString().contains("express&com=yuantong&nu=YT9876"));
		// Once the page is opened, the input screen finishes.
		assertTrue(activity.isFinishing());
	}
}

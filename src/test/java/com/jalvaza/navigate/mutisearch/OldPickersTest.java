/*
 * Covers the older pickers, each one leaving its pick in static AppState that AppState.reset
 * clears after every test. Tapping a company starts the scanner, and the barcode input then builds
 * a tracking URL from the stored company. The city list fills the first or the second slot,
 * depending on which selecting flag is set, and its side bar jumps the list to a letter group. The
 * month calendar pages back and forth, and a tapped day is handed back through static fields
 * before the calendar finishes.
 */
package com.jalvaza.navigate.mutisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.zxing.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppState;
import unnamed.DayView;

/** The older pickers: parcel companies, cities (home and abroad) and the month calendar. */
@RunWith(RobolectricTestRunner.class)
public class OldPickersTest {

	@After
	public void tearDown() {
		AppState.reset();
	}

	/** Taps a list row as a finger does, with the row view the list's click handler reads. */
	private static void tapRow(ListView list, int row) {
		// Position and id are both the row index; the view is a fresh, unattached row built by the
		// adapter, because the click handler reads from it.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void pickedCompanyAndTypedNumberOpenTheTrackingUrl() {
		MutiSearchKDlist companies = Robolectric.setupActivity(MutiSearchKDlist.class);
		tapRow((ListView) companies.findViewById(R.id.mainlist), 2); // 圆通速递, in the hot group
		Intent scan = shadowOf(companies).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The scanner is told it is a second scan through the string extra "true", not a boolean.
		assertEquals("true", scan.getStringExtra("isSecond"));

		// This screen starts without an intent, so the company code in the URL can only come from
		// the state the list tap left behind.
		MutiSearch_IputBarcode input = Robolectric.setupActivity(MutiSearch_IputBarcode.class);
		((EditText) input.findViewById(R.id.editText_searchbarcode)).setText("YT1234");
		input.findViewById(R.id.button_dlsearch).performClick();
		// The company picked at row 2 turns into com=yuantong, and the typed number into nu.
		assertTrue(shadowOf(input).getNextStartedActivity().getDataString().contains("com=yuantong&nu=YT1234"));
	}

	@Test
	public void resultScreenScansAgain() {
		MutiSearchDeliResult result = Robolectric.setupActivity(MutiSearchDeliResult.class);
		result.findViewById(R.id.button_scanf).performClick();
		assertEquals(CaptureActivity.class.getName(),
				shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pickedCityHomeOrAbroadLandsInTheSlotAsked() {
		// The flag tells the list which slot a tap fills; the first pick goes to firstCityName and
		// firstCityCode.
		AppState.selectingFirstCity = true;
		MutiSearchCityList cities = Robolectric.setupActivity(MutiSearchCityList.class);
		ListView list = (ListView) cities.findViewById(R.id.mainlist);
		tapRow(list, 14); // 北京: 7 hot cities, 7 of A, then B
		assertEquals("北京", AppState.firstCityName);
		assertEquals(1, AppState.firstCityCode);
		assertTrue(cities.isFinishing());

		AppState.selectingSecondCity = true;
		cities = Robolectric.setupActivity(MutiSearchCityList.class);
		list = (ListView) cities.findViewById(R.id.mainlist);
		// button_select_gj switches the list to cities abroad, whose rows again start after the 7
		// hot cities.
		cities.findViewById(R.id.button_select_gj).performClick();
		tapRow(list, 7); // 阿姆斯特丹, first city abroad after the 7 hot ones
		assertEquals("阿姆斯特丹", AppState.secondCityName);
		// The code is also 1 here, so codes count within each list and not across home and abroad.
		assertEquals(1, AppState.secondCityCode);
	}

	@Test
	public void sideBarLetterJumpsToItsGroup() {
		MutiSearchCityList cities = Robolectric.setupActivity(MutiSearchCityList.class);
		View bar = cities.findViewById(R.id.myview);
		// The bar is split into 27 equal labels; 2.5/27 of its height is the middle of the third
		// one, so a 540-pixel bar gives y = 50, inside the 40–60 band of "B".
		float y = bar.getHeight() * 2.5f / 27; // the third label, "B"
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, y, 0));
		// The jump and the overlay are posted to the main thread, so they only happen once the
		// looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		// The B group starts at position 14, after 7 hot cities and 7 under A.
		assertEquals(14, ((ListView) cities.findViewById(R.id.mainlist)).getFirstVisiblePosition());
		assertEquals("B", MutiSearchCityList.getOverlayText(cities).getText().toString());
	}

	/**
	 * Searches the view tree depth first and returns the first DayView in child order, or null
	 * when the tree has none.
	 */
	private static DayView firstDay(View view) {
		if (view instanceof DayView) {
			return (DayView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				DayView day = firstDay(((ViewGroup) view).getChildAt(i));
				if (day != null) {
					return day;
				}
			}
		}
		return null;
	}

	@Test
	public void tappedDayIsTheDateHandedBack() {
		MutiSearchCalendarAcitivity calendar = Robolectric.setupActivity(MutiSearchCalendarAcitivity.class);
		TextView title = (TextView) calendar.findViewById(R.id.Top_Date);
		String month = title.getText().toString();
		calendar.findViewById(R.id.btn_next_month).performClick();
		calendar.findViewById(R.id.btn_pre_month).performClick();
		// Next then previous must bring back the same title, so paging keeps the shown month.
		assertEquals(month, title.getText().toString());

		DayView day = firstDay(calendar.getWindow().getDecorView());
		day.performClick();
		assertEquals(day.getYear(), MutiSearchCalendarAcitivity.currentYear);
		// DayView's month is zero-based while currentMonth is one-based, hence the + 1.
		assertEquals(day.getMonth() + 1, MutiSearchCalendarAcitivity.currentMonth);
		assertEquals(day.getDay(), MutiSearchCalendarAcitivity.currentDay);
		assertTrue(calendar.isFinishing());
	}
}

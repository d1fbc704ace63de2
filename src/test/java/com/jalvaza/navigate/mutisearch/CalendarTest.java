/*
 * Covers the date picker by opening it with a Type extra, clicking day cells through the picker's
 * own month listener, and reading the chosen dates from AppState. tap walks the picker's months,
 * weeks and cells to find the date a given number of days from today, so the tests work whatever
 * day they run. AppState is reset after each test because it is static.
 */
package com.jalvaza.navigate.mutisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvaza.navigate.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppState;
import unnamed.MonthCellDescriptor;

/** The date picker: a tapped day (or two, for a range) lands in AppState and the picker closes. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	@After
	public void tearDown() {
		AppState.reset();
	}

	private MutiSearch_CalendarAcitivity open(String type) {
		Intent intent = new Intent().putExtra("Type", type);
		return Robolectric.buildActivity(MutiSearch_CalendarAcitivity.class, intent).setup().get();
	}

	/** Taps the day that is the given number of days from today (through the picker's cell listener). */
	private Date tap(MutiSearch_CalendarAcitivity activity, int days) {
		MutiSearch_CalendarPickerView view = (MutiSearch_CalendarPickerView) activity.findViewById(R.id.calendar_view);
		Calendar want = Calendar.getInstance();
		want.add(Calendar.DATE, days);
		for (Object month : MutiSearch_CalendarPickerView.getCells(view))
			for (Object week : (List) month)
				for (Object o : (List) week) {
					MonthCellDescriptor cell = (MonthCellDescriptor) o;
					Calendar c = Calendar.getInstance();
					c.setTime(cell.getDate());
					// isCurrentMonth excludes padding cells from neighbouring months, which would
					// otherwise match the same date twice; comparing year and day of year ignores
					// the time of day.
					if (cell.isCurrentMonth() && c.get(Calendar.YEAR) == want.get(Calendar.YEAR)
							&& c.get(Calendar.DAY_OF_YEAR) == want.get(Calendar.DAY_OF_YEAR)) {
						MutiSearch_CalendarPickerView.getMonthListener(view).onCellClick(cell);
						return cell.getDate();
					}
				}
		// Fails when the date lies outside the months the picker shows.
		throw new AssertionError("no cell " + days + " days ahead");
	}

	@Test
	public void oneWayDayIsStored() {
		MutiSearch_CalendarAcitivity activity = open("oneway");
		Date day = tap(activity, 3);
		assertEquals(day, AppState.oneWayDate);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hotelStayTakesTwoDaysAndRestartsOnAnEarlierOne() {
		MutiSearch_CalendarAcitivity activity = open("hotel");
		// Day 5 is the first pick. Day 2 is earlier, so it restarts the range instead of closing
		// it, and day 4 then closes it with check-in on day 2 and check-out on day 4.
		tap(activity, 5);
		// An earlier second day starts the range again from it.
		Date in = tap(activity, 2);
		assertFalse(activity.isFinishing());
		Date out = tap(activity, 4);
		assertEquals(in, AppState.hotelCheckInDate);
		assertEquals(out, AppState.hotelCheckOutDate);
		assertTrue(activity.isFinishing());
	}
}

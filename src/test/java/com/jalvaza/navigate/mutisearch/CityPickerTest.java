/*
 * Covers the train, hotel and flight city pickers. Each test sets the AppState flag that says
 * which field is being picked, then searches, taps a list or grid item, or touches the letter bar,
 * and reads the chosen city back from AppState, which is reset after each test.
 */
package com.jalvaza.navigate.mutisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvaza.navigate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppState;

/** The city pickers of the train, hotel and flight pages. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

	@After
	public void tearDown() {
		AppState.reset();
	}

	@Test
	public void typedInitialsNarrowTheListAndThePickIsTheTrainStart() {
		AppState.isPickingTrainStart = true;
		MutiSearch_Citylist_gn activity = Robolectric.buildActivity(MutiSearch_Citylist_gn.class,
				new Intent().putExtra("Type", "huoche")).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.citylist_gn);
		// Typed text that is no valid pattern finds no city.
		((EditText) activity.findViewById(R.id.edittext_citysearch)).setText("s???");
		assertEquals(0, list.getAdapter().getCount());
		((EditText) activity.findViewById(R.id.edittext_citysearch)).setText("sh");
		// The initials sh must match exactly two cities, with 上海 at position 0.
		assertEquals(2, list.getAdapter().getCount());
		// A null view is passed, so only the list's item listener runs and the pick lands in
		// AppState.
		list.performItemClick(null, 0, 0);
		assertEquals("上海", AppState.trainStartCity);
		// The pick also stores the city's code, 2 for this city.
		assertEquals(2, AppState.trainStartCode);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void flightCityPickIsTheStartOfBothTrips() {
		AppState.selectingStartCity = true;
		MutiSearch_CityList activity = Robolectric.setupActivity(MutiSearch_CityList.class);
		android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.gridview_hotcity);
		// Position 1 of the hot-city grid must be 上海, and one pick fills the start city of both
		// the round trip and the one-way trip.
		grid.performItemClick(null, 1, 1);
		assertEquals("上海", AppState.roundTripStartCity);
		assertEquals("上海", AppState.fromCity);
		assertEquals(2, AppState.oneWayStartCityId);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void letterBarJumpsToTheLettersFirstCity() {
		MutiSearch_CityList activity = Robolectric.setupActivity(MutiSearch_CityList.class);
		android.view.View bar = activity.findViewById(R.id.citylist_letters);
		// The bar is treated as 27 equal rows; 2.5 rows down is the middle of the third row, so
		// the touch lands inside it rather than on a border.
		float y = bar.getHeight() * 2.5f / 27; // the third letter, "B"
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, y, 0));
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		// The jump happens only after the main looper runs; the first city under B is expected at
		// list position 7.
		assertEquals(7, ((ListView) activity.findViewById(R.id.listview_allcity)).getFirstVisiblePosition());
	}
}

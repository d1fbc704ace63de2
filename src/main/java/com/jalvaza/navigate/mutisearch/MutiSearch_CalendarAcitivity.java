/*
 * Shows a date picker whose mode and preselected dates come from the intent's "Type" extra and
 * from static AppState fields: a two-date range for "hotel" and "roundtrip", one date for
 * "oneway". The selectable window runs from now to six months ahead. The static type and
 * currentActivity fields let other classes see which picker is open and reach it, and onStop
 * resets the month view's shared click counter.
 */
package com.jalvaza.navigate.mutisearch;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.jalvaza.navigate.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ApiUrls;
import unnamed.AppState;
import unnamed.CalendarCloseClickListener;
import unnamed.SelectionMode;

public class MutiSearch_CalendarAcitivity extends Activity {
	private MutiSearch_CalendarPickerView calendarView;
	private ImageView backButton;
	public static String type = "";
	private String pendingType = "";
	public static Activity currentActivity;

	private void initViews() {
		this.calendarView = ((MutiSearch_CalendarPickerView) findViewById(R.id.calendar_view));
		this.backButton = ((ImageView) findViewById(R.id.button_calendarback));
	}

	private void setupCalendar() {
		// selectable range: from now to six months ahead
		Calendar maxCalendar = Calendar.getInstance();
		maxCalendar.add(2, 6);
		Calendar minCalendar = Calendar.getInstance();
		// Adding zero months leaves the minimum at the current moment, so earlier dates cannot be
		// picked.
		minCalendar.add(Calendar.MONTH, 0);
		// Stored in the static field for other classes to read; a value other than the three
		// handled here leaves the calendar uninitialized.
		type = getIntent().getStringExtra("Type");
		if (this.type.equals("hotel")) {
			ArrayList lList = new ArrayList();
			lList.add(AppState.hotelCheckInDate);
			lList.add(AppState.hotelCheckOutDate);
			this.calendarView.init(minCalendar.getTime(),maxCalendar.getTime())
					.setMode(SelectionMode.RANGE).selectDates(lList);
		} else if (this.type.equals("oneway")) {
			this.calendarView.init(minCalendar.getTime(),maxCalendar.getTime()).setMode(SelectionMode.SINGLE)
					.selectDate(AppState.oneWayDate);
		} else if (this.type.equals("roundtrip")) {
			new SimpleDateFormat("yyyy-MM-dd");
			ArrayList lList = new ArrayList();
			lList.add(AppState.roundTripStartDate);
			lList.add(AppState.roundTripReturnDate);
			this.calendarView.init(minCalendar.getTime(),maxCalendar.getTime()).setMode(SelectionMode.RANGE)
					.selectDates(lList);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mutisearch_calendar);
		currentActivity = this;
		initViews();
		setupCalendar();
		ApiUrls.isNetworkAvailable = false;
		this.backButton.setOnClickListener(new CalendarCloseClickListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		ApiUrls.isNetworkAvailable = false;
		// Reset so the next picker starts its click count from zero.
		MutiSearch_MonthView.clickCount = 0;
	}
}

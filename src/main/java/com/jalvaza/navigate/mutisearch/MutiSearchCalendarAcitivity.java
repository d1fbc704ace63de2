/*
 * Shows a month calendar made of a weekday header and a six-by-seven grid of DayView cells, with a
 * scrolling text area below it. onCreate picks the month to show (today's, or the selection's) and
 * calls refreshCalendar, which sets the title and moves displayCalendar back to the grid's first
 * cell. It then builds the views and calls updateDayCells, which walks a cursor one day per cell
 * to mark today, weekends, January 1, the selection and keyword-matching events. The static
 * methods that take an activity let helper classes built with this instance read or change its
 * private fields and rerun those two steps. refreshCalendar must run before updateDayCells.
 */
package com.jalvaza.navigate.mutisearch;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

import unnamed.BackClickListener;
import unnamed.DayClickHandler;
import unnamed.DayClickListener;
import unnamed.DayView;
import unnamed.NextMonthListener;
import unnamed.PrevMonthListener;
import unnamed.RefreshThread;
import unnamed.WeekUtils;
import unnamed.WeekdayView;

public class MutiSearchCalendarAcitivity extends Activity
{
	/**
	 * This calendar is static, so every instance shares it. After refreshCalendar it holds the
	 * grid's first cell, which may fall in the previous month, so the month being shown is kept in
	 * displayMonth and displayYear instead.
	 */
	public static Calendar displayCalendar = Calendar.getInstance();

	/**
	 * These colors stay 0 until the end of onCreate, where they are read from resources. They are
	 * static, so they can be read without an instance.
	 */
	public static int weekBgColor = 0;
	public static int dayBgColor = 0;
	public static int holidayBgColor = 0;
	public static int unPresentMonthFontColor = 0;
	public static int presentMonthFontColor = 0;
	public static int todayBgColor = 0;
	public static int specialReminderColor = 0;
	public static int commonReminderColor = 0;
	public static int weekFontColor = 0;

	/**
	 * currentMonth is 1-based. All three are assigned twice in onCreate, and the final values come
	 * from today's date.
	 */
	public static int currentMonth = 0;
	public static int currentDay = 0;
	public static int currentYear = 0;
	private LinearLayout gridLayout = null;
	/**
	 * Holds exactly 42 cells in row order after onCreate, so index i is the day that lies i days
	 * after the grid's first cell. eventFlags and eventIndexMap use the same index.
	 */
	private ArrayList dayViews;
	private Calendar todayCalendar;
	/**
	 * Scratch calendar that updateDayCells advances one day per cell.
	 */
	private Calendar cursorCalendar;
	/**
	 * A time of 0 milliseconds means that no date is selected, both here and in onCreate.
	 */
	private Calendar selectedCalendar;
	private int displayMonth;
	private int displayYear;
	/**
	 * A Calendar weekday constant: MONDAY (2) or SUNDAY (1). refreshCalendar and WeekUtils use it
	 * to order the columns.
	 */
	private int weekStart;
	private int screenWidth;
	private int cellSize;
	TextView titleText;
	Button preMonthButton;
	Button nextMonthButton;
	public TextView infoText;
	LinearLayout rootLayout;
	LinearLayout infoLayout;
	ArrayList eventTexts;
	/**
	 * Maps a cell index (Integer) to an index in eventTexts. A cell shows an event only if
	 * eventFlags is set at that index and the mapped text contains keyword.
	 */
	public Hashtable eventIndexMap;
	Boolean[] eventFlags;
	/**
	 * First and 42nd cells of the grid for today's month, computed in onCreate apart from
	 * displayCalendar.
	 */
	public Calendar gridStartDate;
	public Calendar gridEndDate;
	public int selectedPosition;
	String keyword;
	private DayClickListener clickListener;

	public MutiSearchCalendarAcitivity()
	{
		gridLayout = null;
		dayViews = new ArrayList();
		todayCalendar = Calendar.getInstance();
		cursorCalendar = Calendar.getInstance();
		selectedCalendar = Calendar.getInstance();
		displayMonth = 0;
		displayYear = 0;
		// refreshCalendar also handles Calendar.SUNDAY.
		weekStart = Calendar.MONDAY;
		screenWidth = 0;
		cellSize = 0;
		titleText = null;
		preMonthButton = null;
		nextMonthButton = null;
		infoText = null;
		rootLayout = null;
		infoLayout = null;
		eventTexts = null;
		eventIndexMap = new Hashtable();
		eventFlags = null;
		gridStartDate = null;
		gridEndDate = null;
		selectedPosition = -1;
		keyword = "";
		// A single listener instance is shared by all 42 day cells.
		clickListener = new DayClickHandler(this);
	}

	/**
	 * Returns the live field rather than a copy, so any change a caller makes alters what the grid
	 * treats as today.
	 */
	public static Calendar getTodayCalendar(MutiSearchCalendarAcitivity calctivity)
	{
		return calctivity.todayCalendar;
	}

	/**
	 * Returns the whole days from the second date to the first. The result is positive when the
	 * first date is later, for example 2 for the 3rd against the 1st of a month.
	 */
	public static int daysBetween(Calendar calendar, Calendar calendar1)
	{
		// Cloning keeps the callers' calendars unchanged by the time resets below.
		calendar = (Calendar) calendar.clone();
		calendar1 = (Calendar) calendar1.clone();
		// Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so both dates sit at
		// midnight.
		calendar.set(11, 0);
		calendar.set(12, 0);
		calendar.set(13, 0);
		calendar.set(14, 0);
		calendar1.set(11, 0);
		calendar1.set(12, 0);
		calendar1.set(13, 0);
		calendar1.set(14, 0); 
		// 0x5265c00 is 86,400,000, the milliseconds in a day. Rounding lets a 23- or 25-hour day
		// across a daylight-saving change still count as 1.
		return (int) Math.round((double) (calendar.getTimeInMillis() - calendar1.getTimeInMillis()) / 0x5265c00L);
	}

	// The grid shows six weeks, so it ends 41 days after its first cell.
	public static Calendar computeGridEnd(Calendar calendar)
	{
		Calendar calendar1 = Calendar.getInstance();
		calendar1 = (Calendar) calendar.clone();
		// Field 5 is DAY_OF_MONTH. The first cell plus 41 days is the 42nd cell, and the clone
		// leaves the argument unchanged.
		calendar1.add(5, 41);
		return calendar1;
	}

	// Moves displayCalendar back to the first cell of the displayed month's grid.
	private void refreshCalendar()
	{
		// Month and year are captured before the rewind below, which can move displayCalendar into
		// the previous month or year.
		displayMonth = displayCalendar.get(2);
		displayYear = displayCalendar.get(1);
		displayCalendar.set(5, 1);
		displayCalendar.set(11, 0);
		displayCalendar.set(12, 0);
		displayCalendar.set(13, 0);
		// The title is the year, 年, the 1-based month (MONTH is 0-based), then 月.
		String result = (new StringBuilder(String.valueOf(displayCalendar.get(1)))).append("年").append(1 + displayCalendar.get(2)).append("月").toString();
		titleText.setText(result);
		int diff = 0;
		// Monday start: diff is DAY_OF_WEEK minus 2, so Monday gives 0 and Saturday gives 5, while
		// Sunday (1) gives -1 and becomes 6. A month starting on Wednesday (4) gives 2, so the
		// grid starts on the Monday before it.
		if (weekStart == 2)
		{
			diff = displayCalendar.get(7) - 2;
			if (diff < 0)
				diff = 6;
		}
		// Sunday start: diff is DAY_OF_WEEK minus 1, so Sunday gives 0 and Saturday gives 6.
		if (weekStart == 1)
		{
			diff = displayCalendar.get(7) - 1;
			if (diff < 0)
				diff = 6;
		}
		// Field 7 is DAY_OF_WEEK. Adding -diff steps back to the grid's first column.
		displayCalendar.add(7, -diff);
		
	}

	/**
	 * Repaints every cell from displayCalendar and returns the cell holding the selected date, or
	 * null when that date is outside the grid or nothing is selected.
	 */
	private DayView updateDayCells()
	{
		boolean isSelected = false;
		DayView selectedView = null;
		if (selectedCalendar.getTimeInMillis() != 0L)
			isSelected = true;
		int selectedDay = selectedCalendar.get(5);
		int selectedMonth = selectedCalendar.get(2);
		int selectedYear = selectedCalendar.get(1);
		// Precondition: refreshCalendar has already moved displayCalendar to the grid's first
		// cell, because the walk starts here.
		cursorCalendar.setTimeInMillis(displayCalendar.getTimeInMillis());

		for (int i = 0; i < dayViews.size(); i++)
		{
			int year = cursorCalendar.get(1);
			int month = cursorCalendar.get(2);
			int day = cursorCalendar.get(5);
			int weekDay = cursorCalendar.get(7);
			DayView dayView = (DayView) dayViews.get(i);
			boolean isToday = false;
			boolean isHighlight = false;
			boolean isHoliday = false;
			if (todayCalendar.get(1) == year && todayCalendar.get(2) == month && todayCalendar.get(5) == day)
				isToday = true;
			// DAY_OF_WEEK 7 is Saturday and 1 is Sunday.
			if (weekDay == 7 || weekDay == 1)
				isHighlight = true;
			// Month 0 with day 1 is January 1. The holiday flag only feeds isHighlight.
			if (month == 0 && day == 1)
				isHoliday = true;
			if (isHoliday)
				isHighlight = true;
			boolean isSelectedDay;
			if (isSelected && selectedDay == day && selectedMonth == month && selectedYear == year)
				isSelectedDay = true;
			else
				isSelectedDay = false;
			dayView.setSelected(isSelectedDay);
			boolean hasEvent = false;
			// eventFlags must hold at least 42 entries, and for each flagged and mapped cell
			// eventTexts must contain the mapped index.
			if (eventFlags != null && eventFlags[i] && eventIndexMap != null && eventIndexMap.containsKey(Integer.valueOf(i)))
			{
				int displayIndex = ((Integer) eventIndexMap.get(Integer.valueOf(i))).intValue();
				String item = (String) eventTexts.get(displayIndex);
				if (item.contains(keyword))
				{
					hasEvent = true;
				}
			}
			if (isSelectedDay)
				selectedView = dayView;
			dayView.setData(year, month, day, Boolean.valueOf(isToday), Boolean.valueOf(isHighlight), displayMonth, hasEvent);
			// The cursor advances one day per cell, so month ends and leap days follow the
			// Calendar arithmetic.
			cursorCalendar.add(5, 1);
		}

		// The grid is redrawn once after all the cells are updated.
		gridLayout.invalidate();
		return selectedView;
	}

	public static Calendar getSelectedCalendar(MutiSearchCalendarAcitivity calctivity)
	{
		return calctivity.selectedCalendar;
	}

	public static int getDisplayMonth(MutiSearchCalendarAcitivity calctivity)
	{
		return calctivity.displayMonth;
	}

	public static int getDisplayYear(MutiSearchCalendarAcitivity calctivity)
	{
		return calctivity.displayYear;
	}

	public static int decrementDisplayMonth(MutiSearchCalendarAcitivity calctivity)
	{
		// Returns the value before the change. No wrapping is done here, so the month can leave
		// the range 0 to 11. The increment helpers below behave the same way.
		return calctivity.displayMonth--;
	}

	public static int decrementDisplayYear(MutiSearchCalendarAcitivity calctivity)
	{
		return calctivity.displayYear--;
	}

	public static int setDisplayMonth(MutiSearchCalendarAcitivity calctivity, int i)
	{
		calctivity.displayMonth = i;
		return i;
	}

	/**
	 * refreshCalendar reads month and year again from displayCalendar, which replaces any values
	 * set through the helpers above.
	 */
	public static void refreshView(MutiSearchCalendarAcitivity calctivity)
	{
		calctivity.refreshCalendar(); 
		
	}

	/**
	 * Despite the name, this repaints all cells through updateDayCells before it returns the
	 * selected cell or null.
	 */
	public static DayView getSelectedDayView(MutiSearchCalendarAcitivity calctivity)
	{
		return calctivity.updateDayCells();
	}

	public static int incrementDisplayMonth(MutiSearchCalendarAcitivity calctivity)
	{
		return calctivity.displayMonth++;
	}

	public static int incrementDisplayYear(MutiSearchCalendarAcitivity calctivity)
	{
		return calctivity.displayYear++;
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// With a width of 720, each cell is 720 / 7 + 1 = 103 pixels, so a row of seven measures
		// 721.
		cellSize = screenWidth / 7 + 1; 
		rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.mutisearch_calendar, null);
		setContentView(rootLayout);

		titleText = (TextView) findViewById(R.id.Top_Date);
		preMonthButton = (Button) findViewById(R.id.btn_pre_month);
		nextMonthButton = (Button) findViewById(R.id.btn_next_month);

		preMonthButton.setOnClickListener(new PrevMonthListener(this));
		nextMonthButton.setOnClickListener(new NextMonthListener(this));
		todayCalendar.setTimeInMillis(System.currentTimeMillis()); 
		todayCalendar.setFirstDayOfWeek(weekStart);
		// With nothing selected, the current month is shown; otherwise the month of the selected
		// date is shown.
		if (selectedCalendar.getTimeInMillis() == 0L)
		{
			displayCalendar.setTimeInMillis(System.currentTimeMillis());
			displayCalendar.setFirstDayOfWeek(weekStart);
		} else
		{
			displayCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
			displayCalendar.setFirstDayOfWeek(weekStart);
		}
		
		// This must follow findViewById, because refreshCalendar writes to titleText.
		refreshCalendar();

		// These values come from the grid's first cell after the rewind, and lines further down
		// replace them with today's date.
		currentMonth = 1 + displayCalendar.get(2);
		currentDay = displayCalendar.get(5);
		currentYear = displayCalendar.get(1); 
		LinearLayout calendarlayout = rootLayout;
		LinearLayout gridRow = new LinearLayout(this);
		gridRow.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		gridRow.setOrientation(LinearLayout.VERTICAL);
		gridLayout = gridRow;
		gridLayout.setBackgroundColor(Color.argb(0xff, 0x69, 0x69, 0x67));

		LinearLayout weekRow = gridLayout;
		LinearLayout layout2 = new LinearLayout(this);
		layout2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		// Header row of seven weekday cells, whose order WeekUtils derives from the column and
		// weekStart.
		for (int i = 0; i < 7; i++)
		{
			WeekdayView weekView = new WeekdayView(this, cellSize);
			int weekDay = WeekUtils.getWeekDay(i, weekStart);
			weekView.setWeekDay(weekDay);
			layout2.addView(weekView);
		}

		weekRow.addView(layout2);
		// Clearing first means the list ends with exactly 6 × 7 = 42 cells, matching the 41-day
		// grid span.
		dayViews.clear();
		for (int i = 0; i < 6; i++)
		{
			LinearLayout weekLayout = gridLayout;
			LinearLayout layout4 = new LinearLayout(this);
			layout4.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			layout4.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < 7; j++)
			{
				DayView dayView = new DayView(this, cellSize, cellSize);
				dayView.setOnDayClickListener(clickListener);
				dayViews.add(dayView);
				layout4.addView(dayView);
			}

			weekLayout.addView(layout4);
		}

		calendarlayout.addView(gridLayout);
		// This must run after the grid exists, because updateDayCells fills dayViews and
		// invalidates gridLayout. Focus goes to the selected cell when it is visible.
		DayView daylayout = updateDayCells();
		if (daylayout != null)
			daylayout.requestFocus();
		android.widget.LinearLayout.LayoutParams layoutparams;
		layoutparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ScrollView scrollView = new ScrollView(this);
		LinearLayout layout5 = new LinearLayout(this);

		layout5.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout5.setOrientation(LinearLayout.VERTICAL);
		infoLayout = layout5;
		infoLayout.setPadding(5, 2, 0, 0);
		infoText = new TextView(this);
		Resources rs = getResources();
		rootLayout.setBackgroundColor(Color.WHITE);
		infoText.setTextColor(rs.getColor(R.color.websit_bar_text));
		infoText.setTextSize(16F);
		infoLayout.addView(infoText);
		// Recomputes the grid's first cell for today's month with a fixed Monday start, using the
		// same arithmetic as refreshCalendar. A month starting on Sunday gives an offset of -1, so
		// weekDay stays 6. Milliseconds are not reset here.
		Calendar startcalendar = Calendar.getInstance();
		startcalendar.set(5, 1);
		startcalendar.set(11, 0);
		startcalendar.set(12, 0);
		startcalendar.set(13, 0);
		startcalendar.setFirstDayOfWeek(2);
		int weekDay = 6;
		int weekoffset = startcalendar.get(7) - 2;
		if (weekoffset >= 0)
			weekDay = weekoffset;
		startcalendar.add(7, 0 - weekDay);
		gridStartDate = startcalendar;
		Calendar todaycalendar = Calendar.getInstance();
		todaycalendar.set(11, 0);
		todaycalendar.set(12, 0);
		todaycalendar.set(13, 0);
		todaycalendar.setFirstDayOfWeek(2); 
		// Replaces todayCalendar with a new object whose hour, minute and second are zero.
		todayCalendar = todaycalendar;

		currentMonth = 1 + todayCalendar.get(2);
		currentDay = todayCalendar.get(5);
		currentYear = todayCalendar.get(1);
		Calendar tempcalendar = gridStartDate;
		Calendar.getInstance();
		// Same result as computeGridEnd: 41 days after gridStartDate.
		Calendar calendar4 = (Calendar) tempcalendar.clone();
		calendar4.add(5, 41);
		gridEndDate = calendar4;
		LinearLayout gridendlayout = infoLayout;
		ScrollView scrollinfolayout = scrollView;
		// The info text sits in a ScrollView, which is added to the root below the grid.
		scrollinfolayout.addView(gridendlayout, layoutparams);
		scrollinfolayout = scrollView;
		calendarlayout = rootLayout;
		calendarlayout.addView(scrollinfolayout);

		// The static colors below are assigned after this thread starts and after the first
		// updateDayCells pass.
		RefreshThread aRefreshThread = new RefreshThread(this);
		aRefreshThread.start();
		weekBgColor = this.getResources().getColor(R.color.Calendar_WeekBgColor);
		dayBgColor = this.getResources().getColor(R.color.Calendar_DayBgColor);
		holidayBgColor = this.getResources().getColor(R.color.isHoliday_BgColor);
		unPresentMonthFontColor = this.getResources().getColor(R.color.unPresentMonth_FontColor);
		presentMonthFontColor = this.getResources().getColor(R.color.isPresentMonth_FontColor);
		todayBgColor = this.getResources().getColor(R.color.isToday_BgColor);
		specialReminderColor = this.getResources().getColor(R.color.specialReminder);
		commonReminderColor = this.getResources().getColor(R.color.commonReminder);
		weekFontColor = this.getResources().getColor(R.color.Calendar_WeekFontColor);

		ImageView backButton = (ImageView) findViewById(R.id.button_calendarback);
		backButton.setOnClickListener(new BackClickListener(this));
	}
}

/*
 * Builds and holds the data behind a month-by-month date picker, leaving drawing to the adapter
 * and month views. init resets all state, derives the months between the two dates and precomputes
 * a 6 by 7 grid of MonthCellDescriptor for each. After that, selection changes only the flags on
 * those cells and the selectedCals and selectedCells lists, and every change ends in
 * validateAndUpdate so the list rebinds. Helper classes reach the private fields through the
 * static accessors at the end, so all state stays in one instance.
 */
package com.jalvaza.navigate.mutisearch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.CalendarCellListener;
import unnamed.CalendarDay;
import unnamed.CalendarMonthAdapter;
import unnamed.CalendarPickerBuilder;
import unnamed.DateCellListener;
import unnamed.DateSelectableFilter;
import unnamed.MonthCellDescriptor;
import unnamed.RangeState;
import unnamed.ScrollToPositionRunnable;
import unnamed.SelectionMode;

/**
 * The date picker: a list of months (MutiSearch_MonthView) from the first to the last selectable
 * date. init() fills it and returns the builder that sets the mode and the selected dates; a tap on
 * a day goes to CalendarCellListener.
 */
public class MutiSearch_CalendarPickerView extends ListView {

	/** Told of each date a tap selects. */
	public interface OnDateSelectedListener {
		void onDateSelected(Date date);
	}

	public static boolean rangeRestarted = false;
	public static boolean rangeSelected = false;

	/**
	 * SINGLE keeps one date, RANGE keeps a start and an end with the days between filled in, and
	 * MULTIPLE keeps any set of days toggled by taps.
	 */
	public SelectionMode selectionMode = SelectionMode.SINGLE;
	public final List months = new ArrayList();
	/**
	 * Selected days at midnight, in selection order; in RANGE, index 0 is the start and index 1
	 * the end.
	 */
	public final List selectedCals = new ArrayList();
	public final Calendar today = Calendar.getInstance();

	/**
	 * One entry per month in months, in the same order. Each entry is a list of six weeks, and
	 * each week a list of seven cells.
	 */
	private final List cells = new ArrayList();
	/**
	 * The selected cells. In RANGE the first two are the ends, followed by the days in between.
	 */
	private final List selectedCells = new ArrayList();
	private final List pendingDates = new ArrayList();
	private final Calendar minCal = Calendar.getInstance();
	private final Calendar maxCal = Calendar.getInstance();
	private final DateFormat weekdayNameFormat = new SimpleDateFormat("EEE");
	private final DateFormat monthNameFormat = new SimpleDateFormat("yyyy年MM月");
	private final DateCellListener monthListener = new CalendarCellListener(this, null);
	private final CalendarMonthAdapter adapter = new CalendarMonthAdapter(this, null);
	private OnDateSelectedListener dateListener;
	private Object invalidDateListener;
	private DateSelectableFilter dateSelectableFilter;

	public MutiSearch_CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(adapter);
	}

	/** Months from minDate's to the one before maxDate; days outside the two are not selectable. */
	public CalendarPickerBuilder init(Date minDate, Date maxDate) {
		// Everything from an earlier init is dropped, so calling it again rebuilds the picker from
		// scratch in SINGLE mode.
		selectionMode = SelectionMode.SINGLE;
		selectedCals.clear();
		selectedCells.clear();
		pendingDates.clear();
		months.clear();
		cells.clear();
		minCal.setTime(minDate);
		maxCal.setTime(maxDate);
		// Both bounds are moved to midnight so day comparisons ignore the time of day.
		setMidnight(minCal);
		setMidnight(maxCal);
		Calendar month = (Calendar) minCal.clone();
		month.set(Calendar.DAY_OF_MONTH, 1);
		// Starts at the first of minDate's month and adds months while that first day is before
		// maxCal. For example, 15 Jan to 1 Mar gives Jan and Feb, while 2 Mar would add Mar as
		// well.
		while (month.before(maxCal)) {
			months.add(new CalendarDay(month.get(Calendar.MONTH), month.get(Calendar.YEAR), month.getTime(),
					monthNameFormat.format(month.getTime())));
			cells.add(getMonthCells(month));
			month.add(Calendar.MONTH, 1);
		}
		validateAndUpdate(this);
		return new CalendarPickerBuilder(this);
	}

	private static void setMidnight(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	/** Six weeks of cells, Sunday first, around the month. */
	private List getMonthCells(Calendar startCal) {
		Calendar cal = (Calendar) startCal.clone();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// SUNDAY is 1, so this steps back to the Sunday on or before the 1st; a month starting on
		// a Wednesday (4) moves back three days.
		cal.add(Calendar.DATE, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
		List weeks = new ArrayList();
		for (int w = 0; w < 6; w++) {
			List week = new ArrayList();
			for (int d = 0; d < 7; d++) {
				Date date = cal.getTime();
				// Leading and trailing days of the neighbouring months stay in the grid but are
				// never selectable.
				boolean currentMonth = cal.get(Calendar.MONTH) == startCal.get(Calendar.MONTH);
				boolean selectable = currentMonth && isBetweenDates(date, minCal, maxCal)
						&& isDateSelectable(this, date);
				// today is compared by year and day of year only, so its time of day does not
				// matter.
				week.add(new MonthCellDescriptor(date, currentMonth, selectable, false, sameDate(cal, today),
						cal.get(Calendar.DAY_OF_MONTH), RangeState.NONE));
				cal.add(Calendar.DATE, 1);
			}
			weeks.add(week);
		}
		return weeks;
	}

	private static boolean sameDate(Calendar a, Calendar b) {
		// Year plus day of year identifies a calendar day; the time of day is ignored.
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	private MonthCellDescriptor findCell(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		for (Object month : cells) {
			for (Object week : (List) month) {
				for (Object o : (List) week) {
					MonthCellDescriptor cell = (MonthCellDescriptor) o;
					Calendar c = Calendar.getInstance();
					c.setTime(cell.getDate());
					// Only current-month cells match. A date shown as padding in a neighbouring
					// month's grid therefore still maps to the single cell of its own month.
					if (cell.isCurrentMonth() && sameDate(c, cal)) {
						return cell;
					}
				}
			}
		}
		return null;
	}

	/** Selects a date given by the caller (not a tap); false if it is not in the list. */
	public boolean selectDate(Date date) {
		MonthCellDescriptor cell = findCell(date);
		// A missing cell means the date lies outside the months built by init.
		return cell != null && doSelectDate(this, date, cell);
	}

	/** Marks the date selected as the mode says: one date, a range of two, or any number. */
	public static boolean doSelectDate(MutiSearch_CalendarPickerView v, Date date, MonthCellDescriptor cell) {
		Calendar newCal = Calendar.getInstance();
		newCal.setTime(date);
		setMidnight(newCal);
		// SINGLE always starts over. RANGE starts over when both ends are already set, or when the
		// new day comes before the only start. For example, with 5 Mar chosen, a tap on 2 Mar
		// makes it the new start, while a tap on 9 Mar makes it the end.
		if (v.selectionMode == SelectionMode.SINGLE || (v.selectionMode == SelectionMode.RANGE
				&& (v.selectedCals.size() > 1 || (v.selectedCals.size() == 1
						&& newCal.before(v.selectedCals.get(0)))))) {
			v.clearSelection();
		}
		// In MULTIPLE, a second tap on a selected day unselects it. Every matching entry in
		// selectedCals is removed, walking backwards so a removal does not skip an index.
		if (v.selectionMode == SelectionMode.MULTIPLE && cell.isSelected()) {
			cell.setSelected(false);
			v.selectedCells.remove(cell);
			for (int i = v.selectedCals.size() - 1; i >= 0; i--) {
				if (sameDate((Calendar) v.selectedCals.get(i), newCal)) {
					v.selectedCals.remove(i);
				}
			}
		} else {
			cell.setSelected(true);
			v.selectedCells.add(cell);
			v.selectedCals.add(newCal);
		}
		// Once both ends are set, for example 5 and 9 Mar, the selectable cells strictly between
		// them (the 6th to the 8th) are selected and marked MIDDLE. Padding cells are never
		// selectable, so no day is added twice.
		if (v.selectionMode == SelectionMode.RANGE && v.selectedCals.size() == 2) {
			Date start = ((Calendar) v.selectedCals.get(0)).getTime();
			Date end = ((Calendar) v.selectedCals.get(1)).getTime();
			((MonthCellDescriptor) v.selectedCells.get(0)).setRangeState(RangeState.FIRST);
			((MonthCellDescriptor) v.selectedCells.get(1)).setRangeState(RangeState.LAST);
			for (Object month : v.cells) {
				for (Object week : (List) month) {
					for (Object o : (List) week) {
						MonthCellDescriptor c = (MonthCellDescriptor) o;
						if (c.isSelectable() && c.getDate().after(start) && c.getDate().before(end)) {
							c.setSelected(true);
							c.setRangeState(RangeState.MIDDLE);
							v.selectedCells.add(c);
						}
					}
				}
			}
		}
		validateAndUpdate(v);
		return true;
	}

	private void clearSelection() {
		// Cell flags are reset before the lists are emptied, because afterwards nothing records
		// which cells were marked.
		for (Object o : selectedCells) {
			((MonthCellDescriptor) o).setSelected(false);
			((MonthCellDescriptor) o).setRangeState(RangeState.NONE);
		}
		selectedCells.clear();
		selectedCals.clear();
	}

	public static boolean isSameMonth(Calendar cal, CalendarDay month) {
		return cal.get(Calendar.MONTH) == month.month && cal.get(Calendar.YEAR) == month.year;
	}

	public static boolean isBetweenDates(Date date, Calendar minCal, Calendar maxCal) {
		// The lower bound is inclusive and the upper exclusive: with max 1 Mar, 28 Feb is inside
		// and 1 Mar is not.
		return !date.before(minCal.getTime()) && date.before(maxCal.getTime());
	}

	public static boolean isDateSelectable(MutiSearch_CalendarPickerView v, Date date) {
		// With no filter set, every date in range counts as selectable.
		return v.dateSelectableFilter == null || v.dateSelectableFilter.isSelectable(date);
	}

	public static void scrollToSelectedMonth(MutiSearch_CalendarPickerView v, int index) {
		// Posted, so the scroll runs later on the UI thread, after the work in progress.
		v.post(new ScrollToPositionRunnable(v, index));
	}

	public static void validateAndUpdate(MutiSearch_CalendarPickerView v) {
		// Every selection change ends here, so the list rebinds its month rows to the changed
		// cells.
		v.adapter.notifyDataSetChanged();
	}

	public static DateFormat getWeekdayNameFormat(MutiSearch_CalendarPickerView v) {
		return v.weekdayNameFormat;
	}

	public static DateCellListener getMonthListener(MutiSearch_CalendarPickerView v) {
		return v.monthListener;
	}

	public static List getCells(MutiSearch_CalendarPickerView v) {
		return v.cells;
	}

	public static Calendar getMinCal(MutiSearch_CalendarPickerView v) {
		return v.minCal;
	}

	public static Calendar getMaxCal(MutiSearch_CalendarPickerView v) {
		return v.maxCal;
	}

	public static Object getInvalidDateListener(MutiSearch_CalendarPickerView v) {
		return v.invalidDateListener;
	}

	public static OnDateSelectedListener getDateListener(MutiSearch_CalendarPickerView v) {
		return v.dateListener;
	}

	public static List getPendingDates(MutiSearch_CalendarPickerView v) {
		return v.pendingDates;
	}
}

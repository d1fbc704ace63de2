/*
 * Handles a tap on a calendar cell. It first checks the date against the picker's min/max range
 * and its selectability, lets the picker select a valid date and tells the picker's date listener,
 * then acts on the calendar activity's type string. For "oneway" it stores the date and closes the
 * activity. For "roundtrip" and "hotel" it collects two dates in the picker's pending list and
 * writes them to AppState as a pair. The pending list, rangeSelected, rangeRestarted and the month
 * view's selectedCount carry over between taps, so each tap depends on the ones before it.
 */
package unnamed;

import com.jalvaza.navigate.mutisearch.MutiSearch_CalendarAcitivity;
import com.jalvaza.navigate.mutisearch.MutiSearch_CalendarPickerView;
import com.jalvaza.navigate.mutisearch.MutiSearch_MonthView;

import java.util.Date;

/**
 * 日历格子点击监听器
 */
public class CalendarCellListener implements DateCellListener {

	final MutiSearch_CalendarPickerView calendarView;

	/**
	 * 私有构造器
	 * 
	 * @param s
	 */
	private CalendarCellListener(MutiSearch_CalendarPickerView s) {
		this.calendarView = s;
	}

	/**
	 * 公开构造器
	 * 
	 * @param view
	 * @param calendarCellListener
	 */
	public CalendarCellListener(MutiSearch_CalendarPickerView view,
			CalendarCellListener calendarCellListener) {
		this(view);
	}

	@Override
	public void onCellClick(MonthCellDescriptor cell) {
		Date clickedDate = cell.getDate();
		// An out-of-range or unselectable date returns here only when an invalid-date listener is
		// registered.
		if (!MutiSearch_CalendarPickerView.isBetweenDates(clickedDate,
				MutiSearch_CalendarPickerView.getMinCal(calendarView),
				MutiSearch_CalendarPickerView.getMaxCal(calendarView))
				|| !MutiSearch_CalendarPickerView.isDateSelectable(calendarView, clickedDate)) {
			if (MutiSearch_CalendarPickerView.getInvalidDateListener(calendarView) != null) {
				return;
			}
		} else {
			// The date listener is told only when doSelectDate reports success.
			if (MutiSearch_CalendarPickerView.doSelectDate(calendarView, clickedDate, cell)
					&& MutiSearch_CalendarPickerView.getDateListener(calendarView) != null) {
				MutiSearch_CalendarPickerView.getDateListener(calendarView).onDateSelected(clickedDate);
			}
		}
		
		MutiSearch_CalendarAcitivity calendarActivity = new MutiSearch_CalendarAcitivity();
		if (calendarActivity.type.equals("oneway")) {
			AppState.oneWayDate = clickedDate;
			calendarActivity.currentActivity.finish();
		}

		if (calendarActivity.type.equals("roundtrip")) {
			// A second tap before or on the first pending date restarts the range with that date
			// alone, e.g. pending [10th] then a tap on the 8th leaves [8th].
			if (MutiSearch_CalendarPickerView.getPendingDates(calendarView).size() == 1
					&& clickedDate.before((Date) MutiSearch_CalendarPickerView.getPendingDates(calendarView).get(0))
					|| MutiSearch_CalendarPickerView.getPendingDates(calendarView).size() == 1
					&& clickedDate.equals(MutiSearch_CalendarPickerView.getPendingDates(calendarView).get(0))) {
				
				MutiSearch_CalendarPickerView.rangeRestarted = true;
				MutiSearch_CalendarPickerView.getPendingDates(calendarView).clear();
				MutiSearch_CalendarPickerView.getPendingDates(calendarView).add(clickedDate);
				
				return;
			} else {
				MutiSearch_CalendarPickerView.getPendingDates(calendarView).add(clickedDate);
				
				// Example: pending [8th] then a tap on the 12th gives [8th, 12th], stored as start
				// and return. Clearing the list and selectedCount readies the next range.
				if (MutiSearch_CalendarPickerView.getPendingDates(calendarView).size() == 2) {
					MutiSearch_CalendarPickerView.rangeSelected = true;
					
					AppState.roundTripStartDate = (Date) MutiSearch_CalendarPickerView.getPendingDates(calendarView).get(0);
					AppState.roundTripReturnDate = (Date) MutiSearch_CalendarPickerView.getPendingDates(calendarView).get(1);
					
					MutiSearch_CalendarPickerView.getPendingDates(calendarView).clear();
					MutiSearch_MonthView.selectedCount = 0;
					calendarActivity.currentActivity.finish();
				}
			}
		}
		
		// Same two-tap rule as round trip, storing check-in and check-out dates.
		if (calendarActivity.type.equals("hotel")) {
			if (MutiSearch_CalendarPickerView.getPendingDates(calendarView).size() == 1
					&& clickedDate.before((Date) MutiSearch_CalendarPickerView.getPendingDates(calendarView).get(0))
					|| MutiSearch_CalendarPickerView.getPendingDates(calendarView).size() == 1
					&& clickedDate.equals(MutiSearch_CalendarPickerView.getPendingDates(calendarView).get(0))) {
				MutiSearch_CalendarPickerView.rangeRestarted = true;
				MutiSearch_CalendarPickerView.getPendingDates(calendarView).clear();
				MutiSearch_CalendarPickerView.getPendingDates(calendarView).add(clickedDate);
			} else {
				MutiSearch_CalendarPickerView.getPendingDates(calendarView).add(clickedDate);
				if (MutiSearch_CalendarPickerView.getPendingDates(calendarView).size() == 2) {
					MutiSearch_CalendarPickerView.rangeSelected = true;
					AppState.hotelCheckInDate = (Date) MutiSearch_CalendarPickerView.getPendingDates(calendarView).get(0);
					AppState.hotelCheckOutDate = (Date) MutiSearch_CalendarPickerView.getPendingDates(calendarView).get(1);
					MutiSearch_CalendarPickerView.getPendingDates(calendarView).clear();
					MutiSearch_MonthView.selectedCount = 0;
					calendarActivity.currentActivity.finish();
				}
			}
		}
	}
}

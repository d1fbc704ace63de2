/*
 * On a tap, writes the day into the activity's selected calendar at midnight and into its static
 * current fields, then finishes the activity.
 */
package unnamed;

import java.util.Calendar;

import com.jalvaza.navigate.mutisearch.MutiSearchCalendarAcitivity;

/**
 * A tapped day of the older calendar becomes its selected date and the date it hands back
 * (currentYear, currentMonth 1-12, currentDay); the calendar then closes.
 */
public class DayClickHandler implements DayClickListener {
	final MutiSearchCalendarAcitivity calendar;

	public DayClickHandler(MutiSearchCalendarAcitivity calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onDayClick(DayView dayView) {
		Calendar selected = MutiSearchCalendarAcitivity.getSelectedCalendar(calendar);
		// month is 0-based as Calendar expects; hours, minutes and seconds become 0, and
		// milliseconds are left as they were.
		selected.set(dayView.getYear(), dayView.getMonth(), dayView.getDay(), 0, 0, 0);
		MutiSearchCalendarAcitivity.currentYear = dayView.getYear();
		// Shifted to 1-12: a tap on a December day (month 11) stores 12.
		MutiSearchCalendarAcitivity.currentMonth = dayView.getMonth() + 1;
		MutiSearchCalendarAcitivity.currentDay = dayView.getDay();
		MutiSearchCalendarAcitivity.getSelectedDayView(calendar);
		calendar.finish();
	}
}

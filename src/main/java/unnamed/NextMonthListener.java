/*
 * Advances the calendar activity's display month by one and rolls past December into January of
 * the next year, then redraws through show, which PrevMonthListener also uses. show copies the
 * display year and month into the shared static displayCalendar, so the display fields must
 * already be back in range before it runs.
 */
package unnamed;

import android.view.View;

import java.util.Calendar;

import com.jalvaza.navigate.mutisearch.MutiSearchCalendarAcitivity;

/**
 * The older calendar's next-month button: shows the month after (January of the next year
 * after December).
 */
public class NextMonthListener implements View.OnClickListener {
	final MutiSearchCalendarAcitivity calendar;

	public NextMonthListener(MutiSearchCalendarAcitivity calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onClick(View view) {
		MutiSearchCalendarAcitivity.incrementDisplayMonth(calendar);
		// Months are 0-based as in java.util.Calendar, so 12 is one past December: month 11 of
		// year Y becomes 12 here, then 0 of year Y+1.
		if (MutiSearchCalendarAcitivity.getDisplayMonth(calendar) == 12) {
			MutiSearchCalendarAcitivity.setDisplayMonth(calendar, 0);
			MutiSearchCalendarAcitivity.incrementDisplayYear(calendar);
		}
		show(calendar);
	}

	/** Puts the shared display calendar on the 1st of the display month and redraws the grid. */
	static void show(MutiSearchCalendarAcitivity calendar) {
		Calendar display = MutiSearchCalendarAcitivity.displayCalendar;
		display.set(MutiSearchCalendarAcitivity.getDisplayYear(calendar),
				MutiSearchCalendarAcitivity.getDisplayMonth(calendar), 1);
		MutiSearchCalendarAcitivity.refreshView(calendar);
		MutiSearchCalendarAcitivity.getSelectedDayView(calendar);
	}
}

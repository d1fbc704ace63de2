/*
 * Mirrors NextMonthListener: steps the display month back, wraps from January to December of the
 * previous year, then reuses NextMonthListener.show to redraw.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearchCalendarAcitivity;

/**
 * The older calendar's previous-month button: shows the month before (December of the year
 * before after January).
 */
public class PrevMonthListener implements View.OnClickListener {
	final MutiSearchCalendarAcitivity calendar;

	public PrevMonthListener(MutiSearchCalendarAcitivity calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onClick(View view) {
		MutiSearchCalendarAcitivity.decrementDisplayMonth(calendar);
		// -1 is one before January in 0-based months, so it becomes 11 and the year drops by one.
		if (MutiSearchCalendarAcitivity.getDisplayMonth(calendar) == -1) {
			MutiSearchCalendarAcitivity.setDisplayMonth(calendar, 11);
			MutiSearchCalendarAcitivity.decrementDisplayYear(calendar);
		}
		NextMonthListener.show(calendar);
	}
}

/*
 * An immutable record for one month row; month follows Calendar numbering, so 0 is January.
 */
package unnamed;

import java.util.Date;

/**
 * One month of the date picker's list: its month (0-based), year, first day and title.
 */
public class CalendarDay {
	public final int month;
	public final int year;
	public final Date date;
	public final String label;

	public CalendarDay(int month, int year, Date date, String label) {
		this.month = month;
		this.year = year;
		this.date = date;
		this.label = label;
	}
}

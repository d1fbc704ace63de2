/*
 * Maps a column to a weekday number.
 */
package unnamed;

/**
 * Weekday columns of the older calendar.
 */
public class WeekUtils {

	/**
	 * The Calendar day (SUNDAY = 1 .. SATURDAY = 7) shown in column i of a week starting on
	 * weekStart; e.g. weekStart MONDAY (2): column 0 is MONDAY, column 6 SUNDAY.
	 */
	public static int getWeekDay(int i, int weekStart) {
		// For example, weekStart SATURDAY (7) and column 1 give (6 + 1) % 7 + 1 = 1, which is
		// SUNDAY.
		return (weekStart - 1 + i) % 7 + 1;
	}
}

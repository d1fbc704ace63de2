/*
 * Compares stored millisecond times with the current clock, either by calendar date or by elapsed
 * time.
 */
package unnamed;

import java.util.Calendar;

/**
 * Date checks on stored System.currentTimeMillis() values.
 */
public class TimeUtil {

	/** Length of a reporting interval: one day. */
	public static final long INTERVAL_MS = 24L * 60 * 60 * 1000;

	/** True when the time falls on today's date (local time zone). */
	public static boolean isToday(long time) {
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		Calendar now = Calendar.getInstance();
		// The year is compared too, so the same day of the year in another year does not match.
		return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
	}

	/** True when the time lies no more than one interval (a day) before now. */
	public static boolean isWithinInterval(long time) {
		long elapsed = System.currentTimeMillis() - time;
		// Times in the future give a negative elapsed value and are rejected; a time exactly
		// 86,400,000 ms ago already falls outside.
		return elapsed >= 0 && elapsed < INTERVAL_MS;
	}

	/**
	 * True when a once-a-day job stamped with this time has already had today's run, i.e. the
	 * time is today; the callers skip the job then, as their other versions do with isToday.
	 */
	public static boolean isExpired(long time) {
		return isToday(time);
	}
}

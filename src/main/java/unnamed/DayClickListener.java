/*
 * A single-method callback that receives the tapped DayView.
 */
package unnamed;

/**
 * Hears a tap on a day cell of the older calendar.
 */
public interface DayClickListener {
	void onDayClick(DayView dayView);
}

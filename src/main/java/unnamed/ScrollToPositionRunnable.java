/*
 * Scrolls a calendar picker smoothly to a stored list position when run, so the scroll can be
 * handed off as a Runnable.
 */
package unnamed;

import com.jalvaza.navigate.mutisearch.MutiSearch_CalendarPickerView;

/**
 * 滚到指定位置
 */
public class ScrollToPositionRunnable implements Runnable {

	final MutiSearch_CalendarPickerView calendarView;
	private final int position;

	public ScrollToPositionRunnable(MutiSearch_CalendarPickerView view, int position) {
		this.calendarView = view;
		this.position = position;
	}

	/**
	 * 执行滚动
	 */
	@Override
	public void run() {
		calendarView.smoothScrollToPosition(position);
	}
}

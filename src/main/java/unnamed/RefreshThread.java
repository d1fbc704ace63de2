/*
 * Background thread with one of two jobs, fixed at construction. For the calendar screen it builds
 * today's date line and posts it to the UI thread; otherwise it runs the navigation activity's
 * remote data sync on this thread.
 */
package unnamed;

import com.jalvaza.navigate.url.Url_NavigateActivity;

public class RefreshThread extends Thread{
	final Url_NavigateActivity activity;
	
	public RefreshThread(Url_NavigateActivity activity) {
		this.activity = activity;
		calendar = null;
	}

	/** The older calendar: writes today's date into its info line. */
	final com.jalvaza.navigate.mutisearch.MutiSearchCalendarAcitivity calendar;

	public RefreshThread(com.jalvaza.navigate.mutisearch.MutiSearchCalendarAcitivity calendar) {
		activity = null;
		this.calendar = calendar;
	}
	
	@Override
	public void run() {
		super.run();
		if (calendar != null) {
			java.util.Calendar today = com.jalvaza.navigate.mutisearch.MutiSearchCalendarAcitivity.getTodayCalendar(calendar);
			// Calendar months are zero-based, hence the +1: January, stored as 0, is shown as 1.
			final String text = "今天：" + today.get(java.util.Calendar.YEAR) + "年" + (today.get(java.util.Calendar.MONTH) + 1)
					+ "月" + today.get(java.util.Calendar.DAY_OF_MONTH) + "日";
			calendar.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					calendar.infoText.setText(text);
				}
			});
			return;
		}
		activity.syncRemoteData();
	}
}

/*
 * Closes the calendar activity it was built with when the bound view is clicked.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.mutisearch.MutiSearch_CalendarAcitivity;

/**
 * 关闭日历点击监听器
 */
public class CalendarCloseClickListener implements View.OnClickListener {

	final MutiSearch_CalendarAcitivity activity;

	public CalendarCloseClickListener(MutiSearch_CalendarAcitivity s) {
		activity = s;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

/*
 * Feeds the calendar picker's months to a list, one MutiSearch_MonthView per month, and reuses a
 * view when the list passes one back. Each row is filled from the picker's months list and the
 * matching entry of its cells list, so both lists must line up by index.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvaza.navigate.mutisearch.MutiSearch_CalendarPickerView;
import com.jalvaza.navigate.mutisearch.MutiSearch_MonthView;

import java.util.List;

/**
 * 日历的适配器
 */
public class CalendarMonthAdapter extends BaseAdapter {

	final MutiSearch_CalendarPickerView calendarView;
	private final LayoutInflater inflater;

	/**
	 * 私有构造函数
	 * 
	 * @param v
	 */
	private CalendarMonthAdapter(MutiSearch_CalendarPickerView v) {
		this.calendarView = v;
		this.inflater = LayoutInflater.from(v.getContext());
	}

	/**
	 * 公开构造函数
	 * 
	 * @param view
	 * @param calendarMonthAdapter
	 */
	public CalendarMonthAdapter(MutiSearch_CalendarPickerView view,
			CalendarMonthAdapter calendarMonthAdapter) {
		this(view);
	}

	@Override
	public int getCount() {
		return calendarView.months.size();
	}

	@Override
	public Object getItem(int position) {
		return calendarView.months.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row reports itself disabled, so the list itself does not treat a month row as a
		// clickable item.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MutiSearch_MonthView monthView = (MutiSearch_MonthView) convertView;
		// A new month view is built only when there is no recycled view; a reused one is just
		// re-initialised below.
		if (monthView == null) {
			monthView = MutiSearch_MonthView.create(parent, inflater,
					MutiSearch_CalendarPickerView.getWeekdayNameFormat(calendarView),
					MutiSearch_CalendarPickerView.getMonthListener(calendarView),
					calendarView.today);
		}

		CalendarDay calendar = (CalendarDay) this.calendarView.months.get(position);

		monthView.init(calendar, (List) MutiSearch_CalendarPickerView.getCells(calendarView).get(position));

		return monthView;
	}
}

/*
 * Sets up a calendar picker view through chained calls: selecting dates, scrolling the list to a
 * relevant month and setting the selection mode. Each of these is followed by the picker's
 * validateAndUpdate.
 */
package unnamed;

import com.jalvaza.navigate.mutisearch.MutiSearch_CalendarPickerView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 日历选择构建器
 */
public class CalendarPickerBuilder {

	final MutiSearch_CalendarPickerView calendarView;

	/**
	 * 构造函数
	 * 
	 * @param s
	 */
	public CalendarPickerBuilder(MutiSearch_CalendarPickerView s) {
		this.calendarView = s;
	}

	/**
	 * 选择日期
	 * 
	 * @param selectedDates
	 */
	public CalendarPickerBuilder selectDates(Collection<Date> selectedDates) {
		// SINGLE mode accepts at most one date.
		if (calendarView.selectionMode == SelectionMode.SINGLE
				&& selectedDates.size() > 1) {
			throw new IllegalArgumentException("SINGLE mode can't be used "
					+ "with multiple selectedDates");
		}
		if (selectedDates != null) {
			for (Date date : selectedDates) {
				calendarView.selectDate(date);
			}
		}
		/*
		 * 如果当前日历中包含选定的日期或日（从起点到终点）所包含的 今天（如果没有选定的日期），我们将跳转到列表中的位置。
		 */
		Calendar cal = Calendar.getInstance();
		Integer todayIndex = null; // 这个月0基指标今天的
		Integer selectedIndex = null; // 这个月0所选日期的基础索引
		for (int i = 0; i < calendarView.months.size(); i++) {
			CalendarDay monthCalendar = (CalendarDay) calendarView.months.get(i);//获得日历
			// Once a month holding a selected date is found, later months are skipped, and today's
			// month is kept only if it comes before any selected month. Example: months [Jan, Feb,
			// Mar], today in Jan, a date selected in Feb: i=0 sets todayIndex 0, i=1 sets
			// selectedIndex 1, so the list scrolls to Feb.
			if (selectedIndex == null) {//是否选择日期
				for (Calendar selectedCal : (List<Calendar>) calendarView.selectedCals) {
					if (MutiSearch_CalendarPickerView.isSameMonth(selectedCal,
							monthCalendar)) {
						selectedIndex = i;
						break;
					}
				}
				if (selectedIndex == null && todayIndex == null
						&& MutiSearch_CalendarPickerView.isSameMonth(cal, monthCalendar)) {
					todayIndex = i;
				}
			}
		}

		// A selected month wins over today's month; if neither is in the list, no scroll happens.
		if (selectedIndex != null) {
			MutiSearch_CalendarPickerView.scrollToSelectedMonth(calendarView, selectedIndex);
		} else if (todayIndex != null) {
			MutiSearch_CalendarPickerView.scrollToSelectedMonth(calendarView, todayIndex);
		}

		MutiSearch_CalendarPickerView.validateAndUpdate(calendarView);

		return this;
	}

	/**
	 * 选择单个日期
	 *
	 * @param selectedDate
	 */
	public CalendarPickerBuilder selectDate(Date selectedDate) {
		return selectDates(Arrays.asList(selectedDate));
	}

	/**
	 * 设置模式
	 * 
	 * @param mode
	 */
	public CalendarPickerBuilder setMode(SelectionMode mode) {
		calendarView.selectionMode = mode;
		MutiSearch_CalendarPickerView.validateAndUpdate(calendarView);
		return this;
	}
}

/*
 * Implements CalendarDecorator and keeps the calendar picker view it is given.
 */
package unnamed;

import com.jalvaza.navigate.mutisearch.MutiSearch_CalendarPickerView;

/**
 * 实现类
 */
public class CalendarDecoratorImpl implements CalendarDecorator {

	final MutiSearch_CalendarPickerView calendarView;

	/**
	 * 私有构造器
	 * 
	 * @param s
	 */
	private CalendarDecoratorImpl(MutiSearch_CalendarPickerView s) {
		this.calendarView = s;
	}

	/**
	 * 公开构造器
	 * 
	 * @param calendar
	 * @param accessor
	 */
	public CalendarDecoratorImpl(MutiSearch_CalendarPickerView calendar, CalendarDecoratorImpl accessor) {
		// Both constructors end up storing only the picker view.
		this(calendar);
	}

}

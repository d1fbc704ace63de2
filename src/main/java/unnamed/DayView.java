/*
 * setData stores the date and flags and invalidates the view. onDraw picks its colours from
 * MutiSearchCalendarAcitivity's static colour fields, so changing those changes every cell on the
 * next draw. The view is its own click listener and forwards taps to the DayClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvaza.navigate.mutisearch.MutiSearchCalendarAcitivity;

/**
 * Day cell of the older calendar: the day number, coloured for today, weekends and holidays,
 * the displayed month and the selection; a tap goes to the cell's DayClickListener.
 */
public class DayView extends View implements View.OnClickListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private DayClickListener listener;
	private int year;
	private int month;
	private int day;
	private boolean today;
	private boolean highlight;
	private boolean presentMonth;
	private boolean hasEvent;

	public DayView(Context context, int width, int height) {
		super(context);
		// A fixed size in pixels, given by the grid.
		setLayoutParams(new LinearLayout.LayoutParams(width, height));
		setFocusable(true);
		// Another setOnClickListener call would replace this one and stop taps reaching the
		// DayClickListener.
		setOnClickListener(this);
	}

	public void setOnDayClickListener(DayClickListener listener) {
		this.listener = listener;
	}

	/** month is 0-based, as in Calendar; displayMonth is the month the grid shows. */
	public void setData(int year, int month, int day, Boolean today, Boolean highlight, int displayMonth,
			boolean hasEvent) {
		this.year = year;
		this.month = month;
		this.day = day;
		// Unboxed here, so a null today or highlight throws NullPointerException.
		this.today = today.booleanValue();
		this.highlight = highlight.booleanValue();
		// Compared with the 0-based month, so displayMonth must be 0-based too; a spill-over day
		// from the previous month gets the other font colour.
		this.presentMonth = month == displayMonth;
		this.hasEvent = hasEvent;
		invalidate();
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onDayClick(this);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int bg = MutiSearchCalendarAcitivity.dayBgColor;
		// Background priority is selection, then today, then holiday, then the plain colour; a
		// selected today shows the selection colour.
		if (isSelected()) {
			bg = MutiSearchCalendarAcitivity.specialReminderColor;
		} else if (today) {
			bg = MutiSearchCalendarAcitivity.todayBgColor;
		} else if (highlight) {
			bg = MutiSearchCalendarAcitivity.holidayBgColor;
		}
		canvas.drawColor(bg);
		paint.setColor(presentMonth ? MutiSearchCalendarAcitivity.presentMonthFontColor
				: MutiSearchCalendarAcitivity.unPresentMonthFontColor);
		// Text is a third of the height: a 90-pixel cell gets 30-pixel text with its baseline at
		// 54.
		paint.setTextSize(getHeight() / 3f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(String.valueOf(day), getWidth() / 2f, getHeight() * 0.6f, paint);
		if (hasEvent) {
			paint.setColor(MutiSearchCalendarAcitivity.commonReminderColor);
			// The event dot sits at 82% of the height with a radius of a sixteenth of it; in a
			// 90-pixel cell that is y 73.8 and radius 5.625.
			canvas.drawCircle(getWidth() / 2f, getHeight() * 0.82f, getHeight() / 16f, paint);
		}
	}
}

/*
 * Draws one weekday name centred in a cell half as high as it is wide, with colours read from the
 * calendar activity's static fields on every draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvaza.navigate.mutisearch.MutiSearchCalendarAcitivity;

/**
 * Header cell of the older calendar: the short name of one weekday.
 */
public class WeekdayView extends View {
	private static final String[] NAMES = { "日", "一", "二", "三", "四", "五", "六" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int weekDay = 1;

	public WeekdayView(Context context, int width) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(width, width / 2));
	}

	/** Calendar.SUNDAY (1) .. Calendar.SATURDAY (7). */
	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(MutiSearchCalendarAcitivity.weekBgColor);
		paint.setColor(MutiSearchCalendarAcitivity.weekFontColor);
		// The text is half the cell's height and its baseline sits at 70% of the height, which
		// places the glyphs near the middle.
		paint.setTextSize(getHeight() / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		// A weekDay outside 1 to 7 puts the index outside NAMES and throws.
		canvas.drawText(NAMES[weekDay - 1], getWidth() / 2f, getHeight() * 0.7f, paint);
	}
}

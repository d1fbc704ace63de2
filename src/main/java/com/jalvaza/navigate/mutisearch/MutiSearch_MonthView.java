/*
 * Builds a month view entirely in code: a centred title, a header row of weekday names, and a grid
 * container that init refills from a list of weeks. Each day cell's text, colour and background
 * come from its MonthCellDescriptor. Only selectable cells get a tap handler, which bumps the two
 * shared static counters and then calls the listener passed to create. Use create rather than the
 * constructor, since create sets the title, grid and listener that init needs.
 */
package com.jalvaza.navigate.mutisearch;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

import unnamed.CalendarDay;
import unnamed.DateCellListener;
import unnamed.MonthCellDescriptor;

/**
 * One month of the date picker: its title, the weekday names and six weeks of day cells. A tap
 * on a selectable day goes to the picker's cell listener.
 */
public class MutiSearch_MonthView extends LinearLayout {

	/** Taps on days since the picker opened; the picker screen resets it when it stops. */
	public static int clickCount = 0;
	/** Days picked towards the current range; reset when a range is complete. */
	public static int selectedCount = 0;

	private TextView title;
	private LinearLayout grid;
	private DateCellListener listener;

	public MutiSearch_MonthView(Context context) {
		super(context);
	}

	public static MutiSearch_MonthView create(ViewGroup parent, LayoutInflater inflater,
			DateFormat weekdayNameFormat, DateCellListener listener, Calendar today) {
		Context context = parent.getContext();
		MutiSearch_MonthView view = new MutiSearch_MonthView(context);
		view.setOrientation(VERTICAL);
		view.listener = listener;
		view.title = new TextView(context);
		view.title.setGravity(Gravity.CENTER);
		view.addView(view.title);
		LinearLayout header = new LinearLayout(context);
		// A clone, so moving its weekday leaves the caller's today unchanged; only the day name of
		// each date is used.
		Calendar cal = (Calendar) today.clone();
		for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
			cal.set(Calendar.DAY_OF_WEEK, d);
			header.addView(view.cell(weekdayNameFormat.format(cal.getTime())));
		}
		view.addView(header);
		view.grid = new LinearLayout(context);
		view.grid.setOrientation(VERTICAL);
		view.addView(view.grid);
		return view;
	}

	private TextView cell(String text) {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		// Zero width with weight 1 gives each of the seven cells an equal share of the row.
		tv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return tv;
	}

	public void init(CalendarDay month, List cells) {
		title.setText(month.label);
		// Cleared first, so calling init again replaces the weeks instead of adding to them.
		grid.removeAllViews();
		for (Object w : cells) {
			LinearLayout row = new LinearLayout(getContext());
			for (Object c : (List) w) {
				final MonthCellDescriptor cell = (MonthCellDescriptor) c;
				// Days outside the month stay blank but still take their column, which keeps the
				// weekdays aligned.
				TextView tv = cell(cell.isCurrentMonth() ? Integer.toString(cell.getValue()) : "");
				tv.setTextColor(cell.isSelectable() ? Color.BLACK : Color.LTGRAY);
				if (cell.isSelected()) {
					// Selected is checked first, so a day that is both selected and today shows as
					// selected.
					tv.setBackgroundColor(Color.rgb(0x33, 0x99, 0xff));
				} else if (cell.isToday()) {
					tv.setBackgroundColor(Color.rgb(0xdd, 0xee, 0xff));
				}
				if (cell.isSelectable()) {
					tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The counters rise before the listener runs, so the listener sees
							// this tap already counted.
							clickCount++;
							selectedCount++;
							listener.onCellClick(cell);
						}
					});
				}
				row.addView(tv);
			}
			grid.addView(row);
		}
	}
}

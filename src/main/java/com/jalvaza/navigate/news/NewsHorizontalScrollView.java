/*
 * A HorizontalScrollView that only stores an array handed to it; it adds no scrolling behaviour of
 * its own.
 */
package com.jalvaza.navigate.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The scrolling row of category buttons on the news tab. The launcher hands it, through
 * TodayNewsActivity2.setTitleWidths, the array it keeps its last touch-down point in.
 */
public class NewsHorizontalScrollView extends HorizontalScrollView {
	private float[] titleWidths;

	public NewsHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Keeps the caller's array itself, not a copy, so later writes on either side are shared.
	 */
	public void applyTitleWidths(float[] widths) {
		titleWidths = widths;
	}
}

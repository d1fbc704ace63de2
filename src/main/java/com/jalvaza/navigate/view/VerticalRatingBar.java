/*
 * A RatingBar drawn turned a quarter turn, so its stars run along the view's height.
 */
package com.jalvaza.navigate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 竖直显示的评分控件
 */
public class VerticalRatingBar extends RatingBar {
  public VerticalRatingBar(Context context) {
    super(context);
  }

  public VerticalRatingBar(Context context, AttributeSet attr) {
    super(context, attr);
  }

  public VerticalRatingBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  protected void onDraw(Canvas canvas) {
    canvas.rotate(-90);
    // Together these two calls map a local point (x, y) to (y, height - x), so the bar starts at
    // the bottom edge and grows upward.
    canvas.translate(-getHeight(), 0);
    super.onDraw(canvas);
  }
}

/*
 * Draws a vertical index bar with the label "热" followed by A to Z, spaced evenly down the view's
 * height, and reports which label the finger is over. dispatchTouchEvent turns the touch's y
 * position into a label index and calls the listener each time that index changes. onDraw
 * highlights the label at that index. The two methods share choose and showBg, and lifting the
 * finger clears both.
 */
package com.jalvaza.navigate.mutisearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.OnTouchingLetterChangedListener;
import unnamed.AppConfig;

public class MutiSearch_MySideBar extends View {
    public MutiSearch_MySideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MutiSearch_MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MutiSearch_MySideBar(Context context) {
        super(context);
    }

    /**
     * Listener callbacks and onDraw both use positions in this array, so index 0 is "热" and 1 to
     * 26 are A to Z.
     */
    public static String latters[] = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * -1 means no label is highlighted; it is also the value restored on ACTION_UP.
     */
    int choose = -1;
    private Paint paint = new Paint();
    private boolean showBg = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        final int oldChoose = choose;
        // Each label gets an equal slice of the height, so with height 540 and 27 labels, y = 100
        // gives (int)(100 / 540 * 27) = 5, which is "E".
        final int c = (int) (y / getHeight() * latters.length);
        final OnTouchingLetterChangedListener listener = touchListener;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBg = true;
                // The listener fires only when the finger enters a different slice. choose and the
                // highlight change only while a listener is set and the index is within range, so
                // touches above or below the labels are ignored.
                if (oldChoose != c) {
                    if (listener != null) {
                        if (c >= 0 && c < latters.length) {
                            listener.onTouchingLetterChanged(c);
                            choose = c;
                            invalidate();
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c) {
                    if (listener != null) {
                        if (c >= 0 && c < latters.length) {
                            listener.onTouchingLetterChanged(c);
                            choose = c;
                            invalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                showBg = false;
                choose = -1;
                invalidate();
                break;
        }
        // Returns true for every action, so the bar consumes the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showBg)
            canvas.drawColor(Color.parseColor("#00000000"));
        float height = this.getHeight();
        float width = this.getWidth();
        float singleHeight = height / latters.length;
        for (int i = 0; i < latters.length; i++) {
            paint.setColor(Color.parseColor("#535353"));
            // Text size is density × 8 rounded to the nearest pixel; density 2 gives (int)16.5 =
            // 16.
            int sp = (int) (AppConfig.density * 8 + 0.5f);
            paint.setTextSize(sp);
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float x = width / 2 - paint.measureText(latters[i]) / 2;
            // The text baseline sits on the bottom edge of the label's slice, so label 0 is drawn
            // at y = singleHeight.
            float y = ((i) * singleHeight) + singleHeight;
            canvas.drawText(latters[i], x, y, paint);
            // Resetting stops the bold and highlight colour of the chosen label from carrying over
            // to the labels drawn after it.
            paint.reset();
        }

    }

    OnTouchingLetterChangedListener touchListener;

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener touchListener) {
        this.touchListener = touchListener;
    }
}

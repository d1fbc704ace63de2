/*
 * Draws a vertical index strip of 27 labels, a first label followed by A to Z, stacked in equal
 * slots, and reports the slot under the finger to a SideBarListener. The touch y is mapped to a
 * slot index, the listener is called only when that index changes and lies within the labels, and
 * lifting the finger clears the highlight.
 */
package com.jalvaza.navigate.mutisearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.SideBarListener;
import unnamed.AppConfig;

public class MySideBar extends View {
    /**
     * Both the slot height and the touch mapping are computed from this array's length.
     */
    public static String[] sectionLabels = new String[] { "热", "A", "B", "C", "D", "E",
        "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
        "X", "Y", "Z" };
    SideBarListener listener;
    private Paint paint = new Paint();
    /**
     * -1 means no slot is highlighted.
     */
    int selectedIndex = -1;// Activity里选中的字母对应的位置
    private boolean touching ;// 标识用户是否点中了SideBar

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setListener(SideBarListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = selectedIndex;

        // Example: height 540 and y 110 gives 110 / 540 × 27 = 5.5, cut to slot 5 ("E"); a y
        // slightly above the view casts toward zero and still lands on slot 0.
        final int newSelectedIndex = (int) (y / getHeight() * sectionLabels.length);

        final SideBarListener listener = this.listener;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            touching = true;
            // 先前选中的区域与当前即将选中的不一致
            if ((oldSelected != newSelectedIndex) && (listener != null)) {
                // 合法位置
                if ((newSelectedIndex > -1) && (newSelectedIndex < sectionLabels.length)) {
                    listener.onSectionSelected(newSelectedIndex);
                    selectedIndex = newSelectedIndex;
                    invalidate();
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if ((oldSelected != newSelectedIndex) && (listener != null)) {
                // 合法位置
                if ((newSelectedIndex > -1) && (newSelectedIndex < sectionLabels.length)) {
                    listener.onSectionSelected(newSelectedIndex);
                    selectedIndex = newSelectedIndex;
                    invalidate();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            touching = false;
            selectedIndex = -1;
            invalidate();
            break;
        default:
            break;
        }
        // Every event is consumed, so the view keeps getting the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 当用户点中侧边栏时，绘制透明背景
        if (touching) {
            canvas.drawColor(Color.parseColor("#00000000"));
        }

        final float height = getHeight();
        final float w = getWidth();
        // item在侧边栏的高度
        final float itemHeight = height / sectionLabels.length;
        int i = 0;
        while (i < sectionLabels.length) {
            paint.setColor(Color.parseColor("#535353"));
            // The text size is set again for each label because paint.reset() at the end of the
            // loop clears it.
            int textSize = (int) (8.0F * AppConfig.density + 0.5F);
            paint.setTextSize(textSize);
            // 字母高亮状态
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }

            // ------------------------------------------------字体居中
            final float textWidth = paint.measureText(sectionLabels[i]);// 字的矩形宽度
            final float xPos = (w / 2 - textWidth / 2);
            // Each label's baseline sits at the bottom of its slot: with height 540, slots are 20
            // high, so label 0 is drawn at 20 and label 26 at 540.
            final float yPos = i * itemHeight + itemHeight;
            canvas.drawText(sectionLabels[i], xPos, yPos, paint);

            i++;
            // The reset clears the highlight color and bold setting so they do not carry over to
            // the next label.
            paint.reset();
        }
    }
}

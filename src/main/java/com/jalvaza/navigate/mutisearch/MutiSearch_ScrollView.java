/*
 * Vertical scroll view that lets mostly sideways drags go through to its children. It adds up the
 * horizontal and vertical distance moved since the finger went down. While the horizontal total is
 * larger it stops intercepting; otherwise ScrollView's normal handling decides.
 */
package com.jalvaza.navigate.mutisearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MutiSearch_ScrollView extends ScrollView {
    public MutiSearch_ScrollView(Context context) {
        super(context);
    }

    public MutiSearch_ScrollView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public MutiSearch_ScrollView(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }

    private float lastX;

    private float lastY;
    /**
     * These are running sums of distance since ACTION_DOWN, not the net offset, so a zigzag still
     * counts in full.
     */
    private float totalDeltaX;
    private float totalDeltaY;

    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // The totals are reset on each new gesture, so earlier drags do not bias the
                // direction test.
                totalDeltaX = 0;
                totalDeltaY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // Example: moves of (+6, +2) then (−5, +2) give totalDeltaX 11 and totalDeltaY 4,
                // so the event is left to the children.
                totalDeltaX += Math.abs(currentX - lastX);
                totalDeltaY += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;

                // mostly horizontal movement: leave the event to the children
                if (totalDeltaX > totalDeltaY) {
                    return false;
                }
        }
        // Vertical drags, and any action other than down or move, use ScrollView's own intercept
        // logic.
        return super.onInterceptTouchEvent(ev);
    }



}

/*
 * A ScrollView that stops taking over a gesture once its horizontal travel outweighs its vertical
 * travel, leaving sideways drags to its children.
 */
package com.jalvaza.navigate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义滚动控件类
 */
public class Game_WebsiteScrollView extends ScrollView {

	private float totalDeltaX;
	private float totalDeltaY;

	private float lastX;
	private float lastY;

	public Game_WebsiteScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 横向滑动距离大于纵向时不拦截事件，防止横向滑动时触发滚动
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				totalDeltaX = totalDeltaY = 0;
				lastX = ev.getX();
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float curX = ev.getX();
				float curY = ev.getY();

				totalDeltaX += Math.abs(curX - lastX);
				totalDeltaY += Math.abs(curY - lastY);

				lastX = curX;
				lastY = curY;

				// The sums add absolute steps, not net offset. Moves of (+5, +1) then (-4, +1)
				// give 9 against 2, so the gesture is left to children even though it ends only 1
				// px to the right.
				if (totalDeltaX > totalDeltaY) {
					return false;
				}
				break;
			default:
				break;
		}

		return super.onInterceptTouchEvent(ev);
	}
}

/*
 * A ViewPager that can hold either a ShelfPagerAdapter or a NetAppPagerAdapter, and that claims a
 * gesture for paging after a small amount of travel in any direction.
 */
package com.jalvaza.navigate.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.NetAppPagerAdapter;
import unnamed.ShelfPagerAdapter;

/*
 *     自定义滑动切换控件类
 */
public class MyViewPager extends ViewPager {
	float totalDeltaX;
	float totalDeltaY;

	float lastX;
	float lastY;
	private Context context = null;
	// 成员变量
	private ShelfPagerAdapter localAdapter = null;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setLocalAdapter(ShelfPagerAdapter adapter) {
		this.localAdapter = adapter;
		// Both setters call setAdapter, so the pager shows whichever adapter was set last; the
		// getter for the other type still returns its earlier reference.
		setAdapter(this.localAdapter);
	}

	public ShelfPagerAdapter getLocalAdapter() {
		return this.localAdapter;
	}

	private NetAppPagerAdapter netAdapter = null;

	public void setNetAdapter(NetAppPagerAdapter adapter) {
		this.netAdapter = adapter;
		setAdapter(this.netAdapter);
	}

	public NetAppPagerAdapter getNetAdapter() {
		return this.netAdapter;
	}

	/**
	 * 当滑动移动距离大于10时自动拦截事件处理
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

				// Once either summed travel passes 10 pixels, the pager takes the gesture. For
				// example, x steps of 3, 4 and 5 reach 12 on the third move. After it returns
				// true, the rest of the gesture goes to this pager's onTouchEvent, and its
				// children get a cancel.
				if (totalDeltaX > 10) {
					return true;
				} else if (totalDeltaY > 10) {
					return true;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

}

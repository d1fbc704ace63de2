/*
 * A horizontal pager. Each child is measured to the layout's own size and placed side by side, so
 * page n starts at n times the width. Dragging scrolls by the finger's movement. On release, the
 * fling velocity picks the previous or next page, and otherwise the nearest page is chosen.
 * snapToScreen starts a Scroller animation that computeScroll advances frame by frame.
 * currentScreen is shared by measuring, snapping and the PageListener notification, and
 * onInterceptTouchEvent takes over a gesture from the children once horizontal movement passes the
 * touch slop.
 */
package com.jalvaza.navigate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.PageListener;

/**
 * 水平方向的翻页ViewGroup
 *
 */
public class AppScrollLayout extends ViewGroup
{
	/** 默认屏 */
	private int defaultScreen = 0;
	/** Scroller实例*/
	private Scroller scroller;
	private PageListener pageListener;
	/** 当前屏*/
	private int currentScreen;
	
	/**
	 * Touch states: REST lets children keep the gesture, and SCROLLING means this layout owns it.
	 */
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	/** 最小滑动速度*/
	private static final int SNAP_VELOCITY = 600;

	private int touchState = TOUCH_STATE_REST;
	/**
	 * Smallest horizontal movement in pixels that counts as a drag. It is scaled for screen
	 * density by ViewConfiguration.
	 */
	private int touchSlop;
	/** 上次触点位置*/
	private float lastTouchX;
	
	private int screenIndex = 0;
	/** 滑动速度计算追踪器*/
	private VelocityTracker velocityTracker;

	public AppScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public AppScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}
	
	/**
	 * The target is clamped to a valid child index. For example, with a width of 480, a scrollX of
	 * 700 and target 2, delta is 260 and the animation lasts 520 ms. If the layout is already
	 * aligned, nothing happens and currentScreen keeps its value.
	 */
	private void snapToScreen(int whichScreen) {
		int newIndex = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (getScrollX() != (newIndex * getWidth())) {
			int delta = newIndex * getWidth() - getScrollX();
			scroller.startScroll(
				getScrollX(), 0, delta, 0, 2 * Math.abs(delta));

			currentScreen = newIndex;

			invalidate();
		}
	}

	public final int getScreenIndex() {
		return this.currentScreen;
	}

	public final void setPageListener(PageListener listener) {
		pageListener = listener;
	}
	
	/**
	 * Runs during drawing. Each step moves to the Scroller's current position and requests another
	 * frame until the animation reports it is finished.
	 */
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Once a drag has been claimed, further moves go straight to onTouchEvent without
		// re-checking the slop.
		if ((action == MotionEvent.ACTION_MOVE) && (touchState != TOUCH_STATE_REST)) {
			return true;
		}

		final float x = ev.getX();

		switch (action) {
		case MotionEvent.ACTION_MOVE:
			final int diff = (int) Math.abs(lastTouchX - x);
			if (diff > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
			}
			break;

		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			// A finger that lands while a snap animation is still running is treated as continuing
			// the scroll, so the children never see it.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_REST;
			break;
		}

		return touchState != TOUCH_STATE_REST;
	}
	
	
	/**
	 * Lays the visible children out side by side horizontally
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		MeasureSpec.getMode(widthMeasureSpec);

		MeasureSpec.getMode(heightMeasureSpec);

		// The children are given the same width and height as the scrollLayout
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		// Re-applying the offset after every measure keeps the current page in view when the width
		// changes.
		scrollTo(currentScreen * width, 0);
	}
	
	/**
	 * Always returns true, so this layout receives the rest of every gesture that reaches it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()){
				scroller.abortAnimation();
			}
			
			lastTouchX = x;
			break;
			
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left gives a positive delta, which scrolls the content toward
			// later pages.
			int deltaX = (int) (lastTouchX - x);
			lastTouchX = x;
			scrollBy(deltaX, 0);
			
			break;
		case MotionEvent.ACTION_UP:
			VelocityTracker velocityTracker = this.velocityTracker;
			// 1000 gives the velocity in pixels per second, to compare with SNAP_VELOCITY.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A positive velocity means the finger swept right, which shows the previous page. The
			// listener hears the new index before the animation starts.
			if (velocityX > SNAP_VELOCITY  && currentScreen > 0) {
				// Fling enough to move left
				pageListener.onPageSelected(currentScreen - 1);
				System.out.println("mCurScreen="+(currentScreen-1));
				snapToScreen(currentScreen - 1);
			}	else if (velocityX < -SNAP_VELOCITY  && currentScreen < getChildCount() - 1) {
				// Fling enough to move right
				pageListener.onPageSelected(currentScreen + 1);
				snapToScreen(currentScreen + 1);
			}	else {
				int width = getWidth();
				int oldScreen = currentScreen;
				// Rounds to the nearest page. For example, with a width of 480 and a scrollX of
				// 250, (250 + 240) / 480 = 1.
				snapToScreen((getScrollX() + width / 2) / width);
				if (currentScreen != oldScreen && pageListener != null) {
					pageListener.onPageSelected(currentScreen);
				}
		}
			// The tracker is recycled and cleared, so the next gesture obtains a fresh one.
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			touchState = TOUCH_STATE_REST;
			break;
}

		return true;
	}
	
}

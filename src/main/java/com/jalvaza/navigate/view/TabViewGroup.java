/*
 * A horizontal tab container driven by method calls rather than touch. Children are measured to
 * the container's full size and laid out in a row, so tab n starts at n times the width.
 * scrollToTab and smoothScrollToTab start Scroller animations that computeScroll advances frame by
 * frame. selectNext and selectPrevious tell the TabListener about the new index before scrolling.
 * currentTab is shared by all of these and by onMeasure, which re-applies the offset on each
 * measure.
 */
package com.jalvaza.navigate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.TabListener;

public class TabViewGroup extends ViewGroup {
	private int defaultTab = 0;
	private int currentTab;
	private TabListener tabListener;
	private Scroller scroller;
	/**
	 * Only stored by setTabHeight. Nothing here reads it for layout.
	 */
	private int tabHeight = 0;

	public TabViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		currentTab = defaultTab;
	}

	/**
	 * The index is clamped to the child range, and the animation lasts 2 ms per pixel. Nothing
	 * happens when the container is already aligned to that tab.
	 */
	public final void scrollToTab(int index) {
		int newIndex = Math.max(0, Math.min(index, getChildCount() - 1));
		if (getScrollX() != (newIndex * getWidth())) {
			int delta = newIndex * getWidth() - getScrollX();
			scroller.startScroll(getScrollX(), 0, delta, 0, 2 * Math.abs(delta));
			currentTab = newIndex;
			invalidate();
		}
	}

	/**
	 * Selects tab 1 when there are at least two children, and tab 0 otherwise, jumping without
	 * animation. Before layout the width is 0, so the later onMeasure call sets the real offset.
	 */
	public final void selectInitialTab() {
		int newIndex = Math.max(0, Math.min(1, getChildCount() - 1));
		currentTab = newIndex;
		scrollTo(newIndex * getWidth(), 0);
	}

	/**
	 * Only records the index. The view moves the next time it is measured.
	 */
	public final void setCurrentTab(int index) {
		currentTab = index;
	}

	public final void setTabHeight(int height) {
		this.tabHeight = height;
	}

	public final void setTabListener(TabListener tabListener) {
		this.tabListener = tabListener;
	}

	/**
	 * A tabListener must be set before this is called. At the last tab, the view re-snaps to the
	 * nearest tab by scroll position, and falls back to index 1 while the width is 0.
	 */
	public final void selectNext() {
		if (currentTab < getChildCount() - 1) {
			tabListener.onTabSelected(currentTab + 1);
			scrollToTab(currentTab + 1);
		}	else {
			currentTab = (getChildCount() - 1);
			int width = getWidth();
			if (width != 0)
				scrollToTab((getScrollX() + width / 2) / width);
			else
				scrollToTab(1);
		}
	}

	public final void smoothScrollToTab(int position) {
		int newIndex = Math.max(0, Math.min(position, getChildCount() - 1));
		if (getScrollX() != (newIndex * getWidth())) {
			int delta = newIndex * getWidth() - getScrollX();
			// Unlike scrollToTab, this uses a fixed 500 ms duration whatever the distance.
			scroller.startScroll(getScrollX(), 0, delta, 0, 500);
			currentTab = newIndex;
			invalidate();
		}	else {
			// When already aligned, it snaps to the tab nearest the current scroll position. For
			// example, a width of 480 and a scrollX of 480 give tab 1.
			int width = getWidth();
			if (width != 0)
				scrollToTab((getScrollX() + width / 2) / width);
			else
				scrollToTab(1);
		}
	}

	/**
	 * At the first tab, no listener call is made and the index stays at 0.
	 */
	public final void selectPrevious() {
		if (currentTab > 0){
			tabListener.onTabSelected(currentTab - 1);
			scrollToTab(currentTab - 1);
		}	else {
			currentTab = 0;
		}
	}

	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		int childCount = getChildCount();
		for (int index = 0; index < childCount; index++) {
			View childView = getChildAt(index);
			if (childView.getVisibility() != View.GONE) {
				int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);

		int childCount = getChildCount();
		for (int index = 0; index < childCount; index++) {
			getChildAt(index).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Re-applying the offset after measuring keeps the current tab in view when the width
		// changes.
		scrollTo(width * currentTab, 0);
	}

}

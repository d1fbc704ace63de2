/*
 * A LinearLayout that shows one dot image per page of an AppScrollLayout, with the current page's
 * dot using the active drawable. bind reads the page count and the current screen, builds the
 * dots, and registers a PageControlListener with the layout. The static refreshIndicators lets
 * other code rebuild the dots for a new index. Each update removes all dots and creates them
 * again.
 */
package com.jalvaza.navigate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvaza.navigate.R;

import unnamed.PageControlListener;

/**
 * 翻页下的圆点指示器
 *
 */
public class PageControlView extends LinearLayout
{
	private int currentIndex;
	private Context context;
	private int pageCount;
	private String label;

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * index is zero-based while i counts from 1, so the match uses index + 1. With a page count of
	 * 0 or 1, the view is left empty.
	 */
	private void updateIndicators(int index) {
		int i = 1;
		removeAllViews();
		int newIndex = index + 1;
		int count = pageCount;
		if (count > 1)
		{
			while (i <= count) {
				ImageView dotView = new ImageView(context);
				dotView.setScaleType(ImageView.ScaleType.MATRIX);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The margin is 3 dp converted to pixels and rounded. For example, a density of
				// 1.5 gives 4.5 + 0.5, which truncates to 5 px on each side.
				layoutParams.leftMargin = layoutParams.rightMargin = (int) (0.5F + 3.0F * getContext().getResources().getDisplayMetrics().density);
				dotView.setLayoutParams(layoutParams);
				if (i == newIndex){
					dotView.setImageResource(R.drawable.pagecontrol_active);
				}else{
					dotView.setImageResource(R.drawable.pagecontrol_dim);
				}
				addView(dotView);
				i++;
			}
		}
	}

	public static void refreshIndicators(PageControlView holder, int index) {
		holder.updateIndicators(index);
	}

	public final void bind(AppScrollLayout layout, String title){
		// The page count is read once at bind time, so pages added to the layout later are not
		// reflected.
		this.pageCount = layout.getChildCount();
		this.currentIndex = 1;
		this.label = title;
		updateIndicators(layout.getScreenIndex());
		// This replaces any page listener the layout already had, because the layout holds only
		// one.
		layout.setPageListener(new PageControlListener(this));
	}

}

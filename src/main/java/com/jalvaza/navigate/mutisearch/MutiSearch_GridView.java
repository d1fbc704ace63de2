/*
 * A GridView that measures itself at full content height and holds two references for its users,
 * an adapter and a parent view, through plain setter and getter pairs with no other effect.
 */
package com.jalvaza.navigate.mutisearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import unnamed.UrlCustomAdapter;

/**
 * The custom query grid of the multi-search screen (UrlCustomPagerAdapter's pages): a grid that
 * shows all its rows, with its page root and its UrlCustomAdapter.
 */
public class MutiSearch_GridView extends GridView {
	private UrlCustomAdapter mBaseAdapter1;
	private View parentView;
	public MutiSearch_GridView(Context context) {
		super(context);
	}

	public MutiSearch_GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MutiSearch_GridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public void setmBaseAdapter1(UrlCustomAdapter mBaseAdapter1) {
		this.mBaseAdapter1 = mBaseAdapter1;
	}
	public View getParentView() {
		return parentView;
	}

	public UrlCustomAdapter getmBaseAdapter1() {
		return mBaseAdapter1;
	}

	/**
	 * MeasureSpec keeps the mode in the top two bits, so shifting MAX_VALUE right by two gives the
	 * largest size that still fits. With AT_MOST the grid then reports the height of all its rows.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限制，使内容全部展开
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(Integer.MAX_VALUE >> 2), MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setParentView(View parentView) {
		this.parentView = parentView;
	}
}

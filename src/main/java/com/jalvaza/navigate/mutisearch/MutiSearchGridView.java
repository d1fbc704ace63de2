/*
 * A GridView that measures its height with a very large AT_MOST bound, so it lays out all of its
 * rows at full height. It also stores a UrlGridAdapter2 and a parent View, which callers set and
 * read back through the accessors; the grid itself never reads either of them.
 */
package com.jalvaza.navigate.mutisearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import unnamed.UrlGridAdapter2;

public class MutiSearchGridView extends GridView {
	private UrlGridAdapter2 mBaseAdapter1;
	private View parentView;
	public MutiSearchGridView(Context context) {
		super(context);
	}

	public MutiSearchGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MutiSearchGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public void setmBaseAdapter1(UrlGridAdapter2 mBaseAdapter1) {
		this.mBaseAdapter1 = mBaseAdapter1;
	}
	public View getParentView() {
		return parentView;
	}

	public UrlGridAdapter2 getmBaseAdapter1() {
		return mBaseAdapter1;
	}

	/**
	 * The incoming height spec is replaced. Integer.MAX_VALUE >> 2 is the largest size that fits
	 * in a MeasureSpec's size bits, because the top two bits hold the mode. AT_MOST with that
	 * bound lets GridView report the combined height of every row.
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

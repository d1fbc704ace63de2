/*
 * A GridView that measures itself tall enough for all its rows, so it can sit inside a scrolling
 * parent. It also holds a parent view and a UrlGridAdapter for callers.
 */
package com.jalvaza.navigate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import unnamed.UrlGridAdapter;

/**
 * 自定义网址展示GridView，主要作用为优化展示(处理滚动视图问题)
 */
public class WebsiteGridView extends GridView {
	/**父控件*/
	private View parentView;
	/**基本适配器类*/
	private UrlGridAdapter baseAdapter;

	public WebsiteGridView(Context context) {
		super(context);
	}

	public WebsiteGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebsiteGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**设置基础适配器类*/
	public void setBaseAdapter(UrlGridAdapter baseAdapter) {
		// Only stores the reference; the grid's displayed adapter is still set through setAdapter.
		this.baseAdapter = baseAdapter;
	}

	public View getParentView() {
		return parentView;
	}

	public UrlGridAdapter getmBaseAdapter1() {
		return baseAdapter;
	}

	/**
	 * 测量，高度不受限制，使GridView在滚动视图中展开全部内容
	 * @param widthMeasureSpec  宽度的测量描述
	 * @param heightMeasureSpec  高度的测量描述
	 */
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so the size is shifted right by 2 to
		// fit. AT_MOST with this large bound lets GridView take the summed height of its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**设置父控件*/
	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

}

/*
 * A GridView that also carries two references set by its user: the page view that contains it and
 * the adapter that fills it. It adds no drawing or layout of its own, and the constructors pass
 * straight through to GridView so the view can be built from code or from XML.
 */
package com.jalvaza.navigate.apps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import unnamed.AppGridAdapter;

/**
 * One page of a folder's app shelf: a grid that keeps the page layout it sits in (the view the
 * shelf pager adds) and the adapter that fills it.
 */
public class App_GridView extends GridView {
	private View parent;
	private AppGridAdapter shelfAdapter;

	public App_GridView(Context context) {
		super(context);
	}

	public App_GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public App_GridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setParent(View parent) {
		this.parent = parent;
	}

	/**
	 * A separate name is needed because View.getParent is final and returns the layout parent,
	 * which may differ from the view stored here.
	 */
	public View getViewParent() {
		return parent;
	}

	public void setShelfAdapter(AppGridAdapter adapter) {
		this.shelfAdapter = adapter;
	}

	public AppGridAdapter getShelfAdapter() {
		return shelfAdapter;
	}
}

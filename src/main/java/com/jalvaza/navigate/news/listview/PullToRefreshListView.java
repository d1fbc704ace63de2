/*
 * Adds a header row in the constructor, holding a hidden spinner and two text lines, then tracks
 * one drag per touch. A drag counts only if it began while the header row was the first visible
 * item, and the list knows that only when the owner feeds onScroll. Releasing after a downward
 * move longer than the header's height shows the spinner, changes the tip text and calls onRefresh
 * once. While the spinner shows, further releases do nothing.
 */
package com.jalvaza.navigate.news.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.PullRefreshListener;

/**
 * A list whose first row is a header: pulling it down from the top of the list and letting go
 * shows its spinner and tells the refresh listener. The owner hides the spinner again
 * (getHeadProgressBar) and sets the time of the last update when the new rows are in.
 */
public class PullToRefreshListView extends ListView {
	private PullRefreshListener refreshListener;
	private LinearLayout headView;
	private ProgressBar headProgressBar;
	private TextView headTipsText;
	private TextView lastUpdatedText;
	private int firstVisibleItem = 0;
	/**
	 * -1 means no drag is being tracked, since any real touch y is zero or more.
	 */
	private float downY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = new LinearLayout(context);
		headView.setGravity(Gravity.CENTER);
		headView.setPadding(0, 10, 0, 10);
		headProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headProgressBar.setVisibility(GONE);
		headView.addView(headProgressBar);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		headTipsText = new TextView(context);
		headTipsText.setText("下拉可以刷新");
		lastUpdatedText = new TextView(context);
		texts.addView(headTipsText);
		texts.addView(lastUpdatedText);
		headView.addView(texts);
		// The header goes in before any adapter can be set, as addHeaderView requires on older
		// Android versions, and it becomes position 0.
		addHeaderView(headView);
	}

	public void setOnRefreshListener(PullRefreshListener listener) {
		refreshListener = listener;
	}

	public ProgressBar getHeadProgressBar() {
		return headProgressBar;
	}

	public void setLastUpdated(String lastUpdated) {
		headTipsText.setText("下拉可以刷新");
		lastUpdatedText.setText(lastUpdated);
	}

	/** Called by the owner's scroll listener, which takes the list's only scroll listener slot. */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag started away from the top sets no start point, so it can never refresh.
			downY = firstVisibleItem == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && event.getY() - downY > headView.getHeight()) {
				headTipsText.setText("松开可以刷新");
			}
			break;
		// With a 60-pixel header, a drag from y 100 to y 170 moves 70 pixels and refreshes; a drag
		// to 150 moves only 50, and nothing happens.
		case MotionEvent.ACTION_UP:
			// A pull longer than the header, started with the header in view, refreshes.
			if (downY >= 0 && firstVisibleItem == 0 && event.getY() - downY > headView.getHeight()
					&& headProgressBar.getVisibility() != VISIBLE) {
				headProgressBar.setVisibility(VISIBLE);
				headTipsText.setText("正在刷新...");
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}
			downY = -1;
			break;
		}
		// The list's own scrolling still gets every event.
		return super.onTouchEvent(event);
	}
}

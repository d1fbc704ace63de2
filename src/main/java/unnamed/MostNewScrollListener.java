/*
 * Drives load-more for MostNewFragment. When scrolling stops with the last row visible, it shows
 * the footer and checks for a network. It then starts MostNewLoadMoreTask, or MostNewRetryTask
 * while AppFlags.flagInstalled is set.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class MostNewScrollListener implements AbsListView.OnScrollListener {
	final MostNewFragment owner;
	MostNewScrollListener(final MostNewFragment owner) {
		this.owner = owner;
	}
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// atBottom becomes true only when the last row is visible and it was false; a further call
		// at the end flips it back to false.
		if (((firstVisibleItem + visibleItemCount) != totalItemCount)
				|| (owner.atBottom)) {
			owner.atBottom = false;
		} else {
			owner.atBottom = true;
		}
	}

	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (owner.listView.getLastVisiblePosition() != owner.listView
					.getCount() - 1)
				break;
			else {
					if (owner.listView.getCount() > 2) {
						owner.footerView.setVisibility(View.VISIBLE);
					}
					
					if (ApiUrls.networkTypeNone == -1) {
						ToastUtil.showShortToast(owner.activity, "亲,无网哦!");
						return;
					}
					if(!AppFlags.flagInstalled) {
						// The adapter count excludes the footer. For example, 40 items give
						// 40/20+1 = page 3, and 45 items give page 3 as well.
						owner.pageIndex = ((owner.adapter.getCount()) / 20 + 1);
						owner.loadRequestTime = (int)System.currentTimeMillis();
						new Thread(new MostNewLoadMoreTask(this)).start();
					} else {
						new Thread(new MostNewRetryTask(this)).start();
					}
			}
		default:
			break;
		}
	}
}

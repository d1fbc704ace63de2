/*
 * Watches the fragment's list. Once scrolling stops with the last row visible, it either starts
 * loading the next page on a new thread or, while AppFlags.flagInstalled marks a load as running,
 * schedules DelayedFooterHide instead.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
	final AppListFragment fragment;

	ListScrollListener(AppListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount && !fragment.isAtBottom) {
			fragment.isAtBottom = true;
		} else {
			fragment.isAtBottom = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (fragment.listView.getLastVisiblePosition() == (fragment.listView.getCount() - 1)) {

				// getCount includes the footer row, so the footer shows only when the list has
				// more than two rows in all.
				if (fragment.listView.getCount() > 2) {
					fragment.footerView.setVisibility(View.VISIBLE);
				}
				if (ApiUrls.networkTypeNone == -1) {
					ToastUtil.showShortToast(fragment.context, "亲,无网哦!");
					return;
				}
				if (!AppFlags.flagInstalled) {
					// The next page number comes from the rows already loaded, at 20 per page: 40
					// rows give 40/20+1 = 3, and 45 rows also give 45/20+1 = 3.
					fragment.page = fragment.adapter.getCount() / 20 + 1;
					fragment.requestTime = (int) System.currentTimeMillis();
					new Thread(new LoadMoreTask(this)).start();

				} else {
					new Thread(new DelayedFooterHide(this)).start();
				}
			}
			break;
		}
	}
}

/*
 * Drives paging for the new apps list. onScroll updates the fragment's loading field. When
 * scrolling stops on the last row, it shows the footer and then warns of no network, starts
 * NewAppsLoadTask for the next page, or starts a loading hint while AppFlags.flagInstalled is set.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class NewAppsScrollListener implements AbsListView.OnScrollListener {
	final NewAppsFragment fragment;
	
	NewAppsScrollListener(NewAppsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// loading turns true only when the last row is visible and it was false; any other call
		// clears it.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& !fragment.loading) {
			// 最后一条的状态
			fragment.loading = true;
		} else {
			fragment.loading = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case 0:// SCROLL_STATE_IDLE:惯性滑行停止,当前位于空闲状态。
			// The count includes the footer row, so this holds when the footer is the last visible
			// position.
			if (fragment.listView.getLastVisiblePosition() == fragment.listView
					.getCount() - 1) {
				if (fragment.listView.getCount() > 2) {
					fragment.footerView.setVisibility(View.VISIBLE);
				}
				
				if (ApiUrls.networkTypeNone == -1) {
					ToastUtil.showShortToast(fragment.context, "亲,无网哦!");
				} else {
					if (!AppFlags.flagInstalled) {
						// Assumes 20 rows per page: with 20 rows loaded, the next page is 20/20+1
						// = 2.
						fragment.page = (fragment.adapter.getCount() / 20 + 1);
						// A new token makes replies to earlier requests fail the arg1 check in
						// handleMessage.
						fragment.requestTime = (int)System.currentTimeMillis();
						new Thread(new NewAppsLoadTask(this)).start();		
					} else {
						new Thread(new NewAppsLoadingHint(this)).start();
					}
				}
			}
			break;
		default:
			break;
		}
	}

}

/*
 * Watches the list's scrolling. When scrolling stops with the last position in view, which is the
 * footer, it shows the footer, then requests the next page on a worker thread, shows a no-network
 * toast, or schedules the busy message while a request is out.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

	// 滚动监听--最新应用
	class NewestScrollListener implements AbsListView.OnScrollListener {
		final NewestAppFragment fragment;

		NewestScrollListener(final NewestAppFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onScroll(AbsListView view,
				int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& !this.fragment.isLoading)
			{
				this.fragment.isLoading = true;

			}
			else
				this.fragment.isLoading = false;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// 最后一个可见item索引
				int lastVisibleIndex = this.fragment.listView
						.getLastVisiblePosition();
				// The list's getCount includes the footer, so this holds when the footer row is
				// visible.
				if (lastVisibleIndex == this.fragment.listView.getCount() - 1) {
					int count = this.fragment.listView.getCount();
					// More than two positions means at least two rows plus the footer.
					if(count>2){
					this.fragment.footerView.setVisibility(View.VISIBLE);				
					}
					if(ApiUrls.networkTypeNone == -1){
						ToastUtil.showShortToast(this.fragment.activity, "亲,无网哦!");						
					}else if(!AppFlags.flagInstalled){						
						// Uses the adapter's count, which excludes the footer: 20 rows give page
						// 2.
						this.fragment.page = this.fragment.adapter.getCount()  / 20 + 1;
						this.fragment.lastLoadTime = (int) System.currentTimeMillis();						
						(new Thread(new NewestLoadMoreTask(this))).start();						
						
					}else{
						(new Thread(new NewestShowLoadingTask(this))).start();
					}
				}
				break;
			}
		}
	}

/*
 * Watches the grid's scrolling. When scrolling stops with the last item in view, it requests the
 * next page on a worker thread, shows a no-network toast, or, while a request is still out,
 * schedules the busy message.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

	//滚动监听
	class NecessaryScrollListener implements AbsListView.OnScrollListener{
		final NecessaryAppFragment fragment;

		NecessaryScrollListener(final NecessaryAppFragment fragment1) {
			this.fragment = fragment1;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// While the end stays in view, isLoading flips on each call: the first call sets it
			// true and the next sets it false.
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
				int lastVisibleIndex = this.fragment.gridView
						.getLastVisiblePosition();
				if (lastVisibleIndex == this.fragment.gridView.getCount() - 1) {
					int count = this.fragment.gridView.getCount();
					if(ApiUrls.networkTypeNone == -1){
						this.fragment.loadingView.setVisibility(View.GONE);
						ToastUtil.showShortToast(this.fragment.activity, "亲,无网哦!");						
					}else if(!AppFlags.flagInstalled){
						
						// Page number from the rows held: 40 rows give page 3, and 45 rows also
						// give 3.
						this.fragment.page = this.fragment.adapter.getCount()  / 20 + 1;
						// A new token is taken before the thread starts, so replies to older
						// requests no longer match.
						this.fragment.lastLoadTime = (int) System.currentTimeMillis();						
						(new Thread(new NecessaryLoadMoreTask(this))).start();					
						this.fragment.loadingView.setVisibility(View.VISIBLE);	
					}else{
						(new Thread(new NecessaryShowLoadingTask(this))).start();
					}
				}
				break;
			}
		}
	}

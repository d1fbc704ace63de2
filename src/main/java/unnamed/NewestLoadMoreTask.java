package unnamed;

	// 获取更多
	class NewestLoadMoreTask implements Runnable {
		// 滚动监听--最新应用
		final NewestScrollListener listener;

		NewestLoadMoreTask(final NewestScrollListener listener) {
			this.listener = listener;
		}

		// 线程run方法
		@Override
		public void run() {
			// Set before loadPage for code 202 with the lastLoadTime token, so a reply handled first
			// clears it for good. While it stays true, bottom scrolls stop requesting pages.
			AppFlags.flagInstalled = true;
			//加载更多数据
			new PagedLoadTask(this.listener.fragment.activity,
					this.listener.fragment, 202,
					this.listener.fragment.lastLoadTime).loadPage(this.listener.fragment.page,
					20);
		}
	}

package unnamed;

	//获取更多
	class NecessaryLoadMoreTask implements Runnable {
		final NecessaryScrollListener listener;

		NecessaryLoadMoreTask(final NecessaryScrollListener listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			// Set before loadPage, so a reply handled first clears it for good. While it stays true,
			// bottom scrolls stop requesting pages.
			AppFlags.flagInstalled = true;
			// Uses reply code 203 with the current lastLoadTime token and 20 rows per page.
			new PagedLoadTask(this.listener.fragment.activity, this.listener.fragment,
					203, this.listener.fragment.lastLoadTime)
					.loadPage(this.listener.fragment.page, 20);
		}
	}

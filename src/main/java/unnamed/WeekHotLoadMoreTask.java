package unnamed;

/**
 * Runs on a worker thread. It loads 20 items of pageIndex, tagged with 205 and the current token.
 */
class WeekHotLoadMoreTask implements Runnable {
	final WeekHotScrollListener listener;
	WeekHotLoadMoreTask(final WeekHotScrollListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		// Set before loadPage, so a reply handled first clears it for good.
		AppFlags.flagInstalled = true;
		new PagedLoadTask(listener.owner.activity, listener.owner, 205,listener.owner.loadRequestTime).loadPage(listener.owner.pageIndex, 20);
	}
}

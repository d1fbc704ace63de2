package unnamed;

/**
 * Runs on a worker thread. It loads 20 items of pageIndex, tagged with 204 and the current token.
 */
class MostNewLoadMoreTask implements Runnable {
	final MostNewScrollListener listener;
	MostNewLoadMoreTask(final MostNewScrollListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		// Set before loadPage, so a reply handled first clears it for good.
		AppFlags.flagInstalled = true;
		new PagedLoadTask(listener.owner.activity, listener.owner, 204,listener.owner.loadRequestTime).loadPage(listener.owner.pageIndex, 20);
	}
}

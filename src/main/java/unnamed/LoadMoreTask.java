package unnamed;

class LoadMoreTask implements Runnable {
	final ListScrollListener listener;

	LoadMoreTask(ListScrollListener listScrollListener) {
		this.listener = listScrollListener;
	}

	@Override
	public void run() {
		// Set before the request, which blocks further load-more requests from the scroll listener,
		// so a reply handled first clears it for good.
		AppFlags.flagInstalled = true;
		// Reads context, requestTime, catalogId, page and pageSize from the fragment when the task
		// runs.
		PagedLoadTask task = new PagedLoadTask(listener.fragment.context,
				listener.fragment, 211, listener.fragment.requestTime);
		task.loadSearch("uplist", listener.fragment.catalogId,
				listener.fragment.page, listener.fragment.pageSize);
	}
}

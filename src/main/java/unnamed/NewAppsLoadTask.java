package unnamed;

class NewAppsLoadTask implements Runnable {
	final NewAppsScrollListener listener;

	NewAppsLoadTask(NewAppsScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Runs off the main thread. It sets the flag, then requests the next newlist page, so a
		// reply handled first clears the flag for good.
		AppFlags.flagInstalled = true;
		new PagedLoadTask(this.listener.fragment.context, this.listener.fragment,
				213, this.listener.fragment.requestTime).loadSearch("newlist", this.listener.fragment.catalogId,
				this.listener.fragment.page, this.listener.fragment.pageSize);
	}
}

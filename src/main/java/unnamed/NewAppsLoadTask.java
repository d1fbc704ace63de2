package unnamed;

class NewAppsLoadTask implements Runnable {
	final NewAppsScrollListener listener;

	NewAppsLoadTask(NewAppsScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Runs off the main thread. It requests the next newlist page, then sets the flag.
		new PagedLoadTask(this.listener.fragment.context, this.listener.fragment,
				213, this.listener.fragment.requestTime).loadSearch("newlist", this.listener.fragment.catalogId,
				this.listener.fragment.page, this.listener.fragment.pageSize);
		AppFlags.flagInstalled = true;
	}
}

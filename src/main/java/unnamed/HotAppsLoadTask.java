package unnamed;

class HotAppsLoadTask implements Runnable {
	final HotAppsScrollListener listener;

	HotAppsLoadTask(HotAppsScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Runs off the main thread. It requests the next hotlist page, then sets the flag.
		new PagedLoadTask(this.listener.fragment.context, this.listener.fragment,
				212, this.listener.fragment.requestTime).loadSearch("hotlist", this.listener.fragment.catalogId,
				this.listener.fragment.page, this.listener.fragment.pageSize);
		AppFlags.flagInstalled = true;
	}
}

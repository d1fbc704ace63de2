package unnamed;

class HotAppsLoadTask implements Runnable {
	final HotAppsScrollListener listener;

	HotAppsLoadTask(HotAppsScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Runs off the main thread. It sets the flag, then requests the next hotlist page, so a
		// reply handled first clears the flag for good.
		AppFlags.flagInstalled = true;
		new PagedLoadTask(this.listener.fragment.context, this.listener.fragment,
				212, this.listener.fragment.requestTime).loadSearch("hotlist", this.listener.fragment.catalogId,
				this.listener.fragment.page, this.listener.fragment.pageSize);
	}
}

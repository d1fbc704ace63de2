/*
 * Runs on a worker thread and asks PagedLoadTask for page 1 of 20 items, tagged with code 203 and
 * the current lastLoadTime.
 */
package unnamed;

	// 初始加载
	class NecessaryInitialLoadTask implements Runnable {
		final NecessaryAppFragment fragment;

		NecessaryInitialLoadTask(final NecessaryAppFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			new PagedLoadTask(this.fragment.activity, this.fragment,
					203, this.fragment.lastLoadTime).loadPage(1,
							20);
		}
	}

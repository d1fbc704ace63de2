/*
 * Runs on a worker thread and asks PagedLoadTask for page 1 of 20 items, tagged with code 202 and
 * the current lastLoadTime.
 */
package unnamed;

	//初始加载--最新应用
	class NewestInitialLoadTask implements Runnable {
		final NewestAppFragment fragment;

		NewestInitialLoadTask(final NewestAppFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			new PagedLoadTask(this.fragment.activity, this.fragment,
					202, this.fragment.lastLoadTime).loadPage(1,
							20);
		}
	}

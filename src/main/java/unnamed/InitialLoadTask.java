/*
 * Fetches the "uplist" data for the fragment's catalog, using the fragment's page, page size and
 * current requestTime, and reports the result under code 211.
 */
package unnamed;

class InitialLoadTask implements Runnable {
	final AppListFragment fragment;

	InitialLoadTask(AppListFragment appListFragment) {
		fragment = appListFragment;
	}

	@Override
	public void run() {
		PagedLoadTask task = new PagedLoadTask(fragment.context, fragment, 211, fragment.requestTime);
		task.loadSearch("uplist", fragment.catalogId, fragment.page, fragment.pageSize);
	}
}

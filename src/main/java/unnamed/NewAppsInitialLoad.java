/*
 * Fetches the first "newlist" page off the main thread, with code 213 and the fragment's request
 * time, catalog, page and page size.
 */
package unnamed;

class NewAppsInitialLoad implements Runnable {
	final NewAppsFragment fragment;

	NewAppsInitialLoad(NewAppsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		new PagedLoadTask(fragment.context, fragment, 213,
				fragment.requestTime).loadSearch("newlist",
				fragment.catalogId, fragment.page, fragment.pageSize);

	}

}

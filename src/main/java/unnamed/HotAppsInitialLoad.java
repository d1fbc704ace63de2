/*
 * Fetches the first "hotlist" page off the main thread, tagging the request with code 212 and the
 * fragment's request time, catalog, page and page size.
 */
package unnamed;

class HotAppsInitialLoad implements Runnable {
	final HotAppsFragment fragment;

	HotAppsInitialLoad(HotAppsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		new PagedLoadTask(fragment.context, fragment, 212,
				fragment.requestTime).loadSearch("hotlist",
				fragment.catalogId, fragment.page, fragment.pageSize);

	}

}

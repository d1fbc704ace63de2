/*
 * Adds each reported package's cache size to the cleaner's cacheSize total, whether or not the
 * stats call succeeded.
 */
package unnamed;

import android.content.pm.PackageStats;

class CacheSizeObserver extends PackageStatsObserver {

	final CacheCleaner cleaner;

	CacheSizeObserver(CacheCleaner cacheCleaner) {
		cleaner = cacheCleaner;
	}

	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		long previousSize = cleaner.cacheSize;
		cleaner.cacheSize += pStats.cacheSize;
	}
}

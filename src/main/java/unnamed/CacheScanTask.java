/*
 * Timer task that kills background apps for its cleaner unless cacheCalculated is already set.
 */
package unnamed;

import java.util.TimerTask;

class CacheScanTask extends TimerTask {
	final CacheCleaner cleaner;

	CacheScanTask(CacheCleaner cacheCleaner) {
		cleaner = cacheCleaner;
	}

	@Override
	public void run() {
		if (!cleaner.cacheCalculated) {
			cleaner.killBackgroundApps();
		}
	}

}

package unnamed;

import android.content.pm.IPackageStatsObserver;

/**
 * The package manager's callback for one package's sizes (PackageManager.getPackageSizeInfo);
 * CacheSizeObserver adds each package's cache to the cleaner's total.
 */
public abstract class PackageStatsObserver extends IPackageStatsObserver.Stub {
}

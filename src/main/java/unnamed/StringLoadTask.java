/*
 * Sends download statistics through a new AppDownloadStatisticsTask2 tagged with this task's type,
 * either for a category alone or for an extra value plus a resource id.
 */
package unnamed;

import android.content.Context;

public class StringLoadTask extends BaseTask {
    public StringLoadTask(Context context, FragmentCallbacks host, int type) {
        super(context, host, type);
    }

    public void loadWithSubKey(String extra, String resourceId) {
        new AppDownloadStatisticsTask2(this.context, this).sendDownloadStatisticsWithResource(extra, this.what, resourceId);
    }

    public void loadCategory(String category) {
        new AppDownloadStatisticsTask2(this.context, this).sendDownloadStatistics(this.what, category);
    }
}

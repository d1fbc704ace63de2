/*
 * Sends a version update check covering AppResourceHelper.appResources, tagged with this task's
 * type, through a new AppUpdateCheckTask.
 */
package unnamed;

import android.content.Context;

public class SortedLoadTask extends BaseTask {
    private int sortOrder;

    public SortedLoadTask(Context context, FragmentCallbacks host, int type, int order) {
        super(context, host, type);
        this.sortOrder = 0;
        this.sortOrder = order;
    }

    public void load() {
        new AppUpdateCheckTask(this.context, this).sendVersionUpdateCheck(this.what, AppResourceHelper.appResources);
    }
}

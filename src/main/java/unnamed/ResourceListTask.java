/*
 * Sends the given list as click statistics tagged with this task's type, passing itself as the
 * TaskHost.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class ResourceListTask extends BaseTask {
    public ResourceListTask(Context context, FragmentCallbacks host, int type) {
        super(context, host, type);
    }

    public void loadList(ArrayList requestMessage) {
        new AppClickStatisticsTask2(this.context, this).sendClickStatistics(this.what, requestMessage);
    }
}

/*
 * Requests statistics tagged with this task's type, passing itself as the TaskHost.
 */
package unnamed;

import android.content.Context;

public class SimpleLoadTask extends BaseTask {
    public SimpleLoadTask(Context context, FragmentCallbacks host, int type) {
        super(context, host, type);
    }

    public void loadItems() {
        new OtherStatisticsHandler(this.context, this).requestStatistics(this.what);
    }
}

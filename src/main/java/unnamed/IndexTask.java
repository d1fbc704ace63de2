/*
 * Stores the index as the pending arg1 for the next result, then requests an update check tagged
 * with this task's type.
 */
package unnamed;

import android.content.Context;

public class IndexTask extends BaseTask {
    public IndexTask(Context context, FragmentCallbacks host, int type) {
        super(context, host, type);
    }

    public void setIndex(int index) {
        this.pendingArg = index;
        new CheckUpdateHandler(this.context, this).requestCheckUpdate(this.what);
    }
}

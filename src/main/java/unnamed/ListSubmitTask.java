/*
 * Sends the given list as an auto-classify request tagged with this task's type, passing itself as
 * the TaskHost.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class ListSubmitTask extends BaseTask {
    public ListSubmitTask(Context context, FragmentCallbacks host, int type) {
        super(context, host, type);
    }

    public void submitList(ArrayList requestMessage) {
        new AutoClassifyHandler(this.context, this).requestAutoClassify(this.what, requestMessage);
    }
}

/*
 * Sends the given list of app clicks tagged with this task's type, passing itself as the TaskHost.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class ListUpdateTask extends BaseTask {
    public ListUpdateTask(Context context, FragmentCallbacks host, int type) {
        super(context, host, type);
    }

    public void updateList(ArrayList requestMessage) {
        new AppClickHandler(this.context, this).sendAppClicks(this.what, requestMessage);
    }
}

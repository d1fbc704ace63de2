/*
 * Sends the query as a click report tagged with this task's type, passing itself as the TaskHost.
 */
package unnamed;

import android.content.Context;

public class SearchTask extends BaseTask {
    public SearchTask(Context context, FragmentCallbacks host, int type) {
        super(context, host, type);
    }

    public void search(String query) {
        new SpiritClickHandler(this.context, this).sendSpiritClick(this.what, query);
    }
}

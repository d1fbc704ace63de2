/*
 * Base for tasks that report results to a fragment host. postMessage wraps a result in a Message
 * obtained from the host's handler, with this task's type in what and the event in arg2.
 * Subclasses start requests and pass themselves as the TaskHost.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

public abstract class BaseTask implements TaskHost {
    public Context context;
    public FragmentCallbacks host;
    /**
     * -1 means nothing is pending; any other value is sent in arg1 of the next message only.
     */
    public int pendingArg = -1;
    public int what = 0;

    public BaseTask(Context context, FragmentCallbacks host, int type) {
        this.context = context;
        this.host = host;
        this.what = type;
    }

    @Override // unnamed.TaskHost
    public void postMessage(Object response, int event) {
        sendMessage(response, event);
    }

    public void sendMessage(Object obj, int event) {
        if (this.host != null) {
            Message msg = this.host.getHandler().obtainMessage();
            msg.what = this.what;
            msg.obj = obj;
            msg.arg2 = event;
            // A pending argument is sent once and then cleared
            if (this.pendingArg != -1) {
                msg.arg1 = this.pendingArg;
                this.pendingArg = -1;
            }
            // Delivered after 2 ms; without a host the result is dropped.
            this.host.getHandler().sendMessageDelayed(msg, 2L);
        }
    }

    @Override // unnamed.TaskHost
    public Context getContext() {
        return this.context;
    }

    @Override // unnamed.TaskHost
    public int getType() {
        return this.what;
    }
}

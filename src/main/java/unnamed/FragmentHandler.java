/*
 * Forwards every message to NecessaryAppFragment2.handleMessage, on the looper of the thread that
 * created the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {
    final NecessaryAppFragment2 fragment;

    FragmentHandler(NecessaryAppFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.handleMessage(msg);
    }
}

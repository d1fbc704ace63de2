package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Passes every message to the screen that made it.
 */
public class MainHandler extends Handler {
    final FragmentCallbacks activity;

    public MainHandler(FragmentCallbacks mutisearch_mainactivity) {
        activity = mutisearch_mainactivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Base handling runs first, then the activity's handler.
        super.handleMessage(message);
        activity.handleMessage(message);
    }
}

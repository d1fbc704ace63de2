package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

/**
 * Passes every message to the main activity.
 */
public class MainHandler extends Handler {
    final MutiSearch_MainActivity activity;

    public MainHandler(MutiSearch_MainActivity mutisearch_mainactivity) {
        activity = mutisearch_mainactivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Base handling runs first, then the activity's handler.
        super.handleMessage(message);
        activity.handleMessage(message);
    }
}

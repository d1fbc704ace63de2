/*
 * Passes every message this handler receives to the wrapped activity's own handleMessage, after
 * the base Handler has handled it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.ui.BaseActivity;

public class ActivityHandler extends Handler {
    final BaseActivity activity;

    public ActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.handleMessage(msg);
    }
}

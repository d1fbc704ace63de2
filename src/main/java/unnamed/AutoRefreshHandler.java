/*
 * Passes every message this handler receives to the wrapped service's handleMessage, after the
 * base Handler has handled it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.service.AutoRefreshInfoService;

public class AutoRefreshHandler extends Handler {
    final AutoRefreshInfoService service;

    public AutoRefreshHandler(AutoRefreshInfoService activity) {
        this.service = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.service.handleMessage(msg);
    }
}

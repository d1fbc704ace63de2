/*
 * Passes every message, whatever its code, unchanged to the host's handleMessage, on the looper of
 * the thread that built this handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the settings screen's messages (update check 11, classification 214, 1010 and 1011) to
 * it.
 */
public class SettingHandler extends Handler {
	final FragmentCallbacks host;

	public SettingHandler(FragmentCallbacks host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		host.handleMessage(msg);
	}
}

/*
 * Every message this handler receives on its looper's thread goes to the FragmentCallbacks host
 * given at construction, and the host reference is the handler's only state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * The search screen's handler (widget.BaiduSearchActivity): hands each message to the screen's
 * handleMessage.
 */
public class WidgetHandler extends Handler {
	private final FragmentCallbacks host;

	public WidgetHandler(FragmentCallbacks host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		host.handleMessage(msg);
	}
}

/*
 * Dispatches Runnables carried in messages, ignoring every other message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the Runnable that DelayedRunner posts as message 1000.
 */
public class DelayedMessageHandler extends Handler {

	public DelayedMessageHandler() {
		// Bound to the main looper, so the Runnable runs on the UI thread whichever thread builds
		// the handler or sends the message.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000 && msg.obj instanceof Runnable) {
			((Runnable) msg.obj).run();
		}
	}
}

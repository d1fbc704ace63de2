package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Passes every message to the fragment's handleMessage.
 */
class MostNewHandler extends Handler {
	final MostNewFragment owner;
	MostNewHandler(final MostNewFragment owner) {
		this.owner = owner;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.handleMessage(msg);
	}
}

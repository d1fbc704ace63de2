package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Passes every message to the fragment's handleMessage.
 */
class WeekHotHandler extends Handler {
	final WeekHotFragment owner;
	WeekHotHandler(final WeekHotFragment owner) {
		this.owner = owner;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.handleMessage(msg);
	}
}

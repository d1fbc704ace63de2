/*
 * Dispatches messages from ResourceViewBase.postMessage to the owner's callbacks: 1 goes to
 * progress, 2 to status and 3 to max size, each unboxing an Integer from obj. Other codes are
 * ignored. The handler runs on the looper of the thread that built it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class OwnerHandler extends Handler {

	final ResourceViewBase owner;

	OwnerHandler(ResourceViewBase resourceviewbase) {
		super();
		owner = resourceviewbase;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			owner.onProgressChange(((Integer) message.obj).intValue());
			break;

		case 2:
			owner.onStatusChange(((Integer) message.obj).intValue());
			break;
		case 3:
			owner.onMaxChange(((Integer) message.obj).intValue());
			break;
		}
	}

}

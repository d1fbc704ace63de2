/*
 * Host contract for background tasks and the network receiver, with only getHandler required.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * What a screen, fragment or service offers the tasks and receivers that report to it: the
 * handler their results are posted to (BaseTask), and the network change notices of
 * NetWorkChangeReceiver. The message and start/finish hooks are optional; a host overrides
 * those it uses.
 */
public interface FragmentCallbacks {

	/**
	 * The handler that task results are posted to, and the only method a host must supply.
	 */
	Handler getHandler();

	default void handleMessage(Message msg) {
	}

	default void notifyNetworkLost() {
	}

	default void notifyNetworkAvailable() {
	}

	default void onTaskStart() {
	}

	default void onTaskFinish() {
	}
}

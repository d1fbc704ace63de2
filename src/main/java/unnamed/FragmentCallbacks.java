package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * What a screen, fragment or service offers the tasks and receivers that report to it: the
 * handler their results are posted to, and the network change notices of
 * NetWorkChangeReceiver. The remaining hooks are optional; each host overrides those it uses.
 */
public interface FragmentCallbacks {

	Handler getHandler();

	default void handleMessage(Message msg) {
	}

	default void notifyNetworkLost() {
	}

	default void notifyNetworkAvailable() {
	}

	// Shown/hidden hooks, under the names the hosts give them.
	default void onShow() {
	}

	default void onHide() {
	}

	default void onVisible() {
	}

	default void onHidden() {
	}

	default void onPageSelected() {
	}

	default void onPageDeselected() {
	}

	// Task start/end hooks, under the names the hosts give them.
	default void onTaskStart() {
	}

	default void onTaskFinish() {
	}

	default void onTaskEnd() {
	}

	default void onStarted() {
	}

	default void onFinished() {
	}

	// Message hooks of hosts whose handler forwards under another name.
	default void onMessage(Message msg) {
	}

	default void onTaskResult(Message msg) {
	}

	default void handleResponse(Message msg) {
	}

	default void dispatchMessage(Message msg) {
	}

	default void onWidgetMessage(Message msg) {
	}

	default void reload() {
	}

	default void onActivated() {
	}
}

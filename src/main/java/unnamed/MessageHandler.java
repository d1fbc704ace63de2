/*
 * Handler that forwards every message to the websites tab after the base handling, so the tab
 * decides what each code means.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.ui.UrlNavigateActivity2;

/**
 * Passes every message (1016: bundled data imported) to the websites tab.
 */
public class MessageHandler extends Handler {
	final UrlNavigateActivity2 activity;

	public MessageHandler(UrlNavigateActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.handleMessage(msg);
	}
}

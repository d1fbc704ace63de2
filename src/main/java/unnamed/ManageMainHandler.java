/*
 * Forwards every message to the activity's handleMessage after the base Handler's default
 * handling, on the looper of the thread that built this handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.apps.App_ManageMainActivity;

public class ManageMainHandler extends Handler {
	final App_ManageMainActivity activity;

	public ManageMainHandler(App_ManageMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.activity.handleMessage(msg);
	}
}

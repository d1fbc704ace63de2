/*
 * Forwards every message, after Handler's default handling, to NewAppsFragment.handleMessage on
 * the looper of the thread that built the fragment.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class NewAppsHandler extends Handler {
	final NewAppsFragment fragment;
	
	NewAppsHandler(NewAppsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.fragment.handleMessage(msg);
	}
}

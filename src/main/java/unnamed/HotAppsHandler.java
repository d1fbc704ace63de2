/*
 * Forwards every message, after Handler's default handling, to HotAppsFragment.handleMessage on
 * the looper of the thread that built the fragment.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class HotAppsHandler extends Handler {
	final HotAppsFragment fragment;
	
	HotAppsHandler(HotAppsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.fragment.handleMessage(msg);
	}
}

/*
 * Handler that passes every message it receives on to the owning AppListFragment's handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ListHandler extends Handler {
	
	final AppListFragment fragment;
	
	ListHandler(AppListFragment appListFragment) {
		super();
		this.fragment = appListFragment;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		fragment.handleMessage(message);
	}
}

/*
 * Passes every message posted to this handler to the activity's handleMessage, on the thread whose
 * looper the handler was created on.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.apps.App_SearchMainActivity;

public class SearchHandler extends Handler {

	final App_SearchMainActivity activity;

	public SearchHandler(App_SearchMainActivity activity) {
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		activity.handleMessage(msg);

	}

}

/*
 * Message 0 reads search_engine from sys_parameter, defaulting to ChannelNames.baiduChannel,
 * switches the launcher to that engine, and stops there; all other codes reach the activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.ui.MainNavigateActivity;

/**
 * The launcher's handler. Message 0 (sent 100 ms after onCreate) restores the search engine
 * saved last; every other message goes to the launcher's handleMessage.
 */
public class MainHandler2 extends Handler {
	final MainNavigateActivity activity;

	public MainHandler2(MainNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 0) {
			MainNavigateActivity.switchSearchEngine(activity, (String) PreferenceUtil.get(activity,
					"sys_parameter", "search_engine", ChannelNames.baiduChannel));
			return;
		}
		activity.handleMessage(message);
	}
}

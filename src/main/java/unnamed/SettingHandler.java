package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.widget.SettingActivity;

/**
 * Hands the widget settings screen's messages (update check 11, classify progress 1010/1011) to
 * it.
 */
public class SettingHandler extends Handler {
	final SettingActivity activity;

	public SettingHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.handleMessage(msg);
	}
}

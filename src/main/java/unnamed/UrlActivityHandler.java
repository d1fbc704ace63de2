/*
 * Handler that passes every message, on the thread whose looper it was created with, to the
 * navigation activity's handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.url.Url_NavigateActivity;

public class UrlActivityHandler extends Handler{
	final Url_NavigateActivity activity;
	
	public UrlActivityHandler(Url_NavigateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.handleMessage(msg);
	}
}

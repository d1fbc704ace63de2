/*
 * Handles a back or close click. With a plain screen it only finishes that screen. With the
 * navigation activity, type 0 clears the retry count and dismisses the update dialog, and any
 * other type zeroes the update time and finishes the activity.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.url.Url_NavigateActivity;

public class BackClickListener implements View.OnClickListener {
	final Url_NavigateActivity activity;
	private final int type;
	
	public BackClickListener(Url_NavigateActivity activity, int type) {
		this.activity = activity;
		this.type = type;
		screen = null;
	}

	/** The back or close control of another screen (older pickers, parcel result, subclass list): closes it. */
	private final android.app.Activity screen;

	public BackClickListener(android.app.Activity screen) {
		activity = null;
		type = -1;
		this.screen = screen;
	}
	
	@Override
	public void onClick(View view) {
		// Checked first, so the -1 type is never read.
		if (screen != null) {
			screen.finish();
			return;
		}
		if (type == 0) {
			ApiUrls.maxRetryCount = 0;
			Url_NavigateActivity.getUpdateDialog(activity).dismiss();
		} else {
			Url_NavigateActivity.setUpdateTime(activity, 0);
			activity.finish();
		}
	}
	
}

/*
 * Maps the broadcast's activity extra to one of the floating menu's buttons and runs the menu's
 * own onClick with it, so a drop follows the same path as a tap.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.navigate.ui.FloatingSpiritMenuActivity;
import com.jalvaza.navigate.view.SpiritImage;

/**
 * The floating icon was dropped onto one of the arc menu's entries
 * ("com.jalvaza.navigate.receiver.startactivity", extra activity): opens that entry as a tap on
 * it would.
 */
public class StartActivityReceiver extends BroadcastReceiver {
	final FloatingSpiritMenuActivity activity;

	public StartActivityReceiver(FloatingSpiritMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String target = intent.getStringExtra("activity");
		SpiritImage button = null;
		// Only the five names below are matched; "info" selects the news button and "web" the url
		// button.
		if ("search".equals(target)) {
			button = FloatingSpiritMenuActivity.getSearchButton(activity);
		} else if ("app".equals(target)) {
			button = FloatingSpiritMenuActivity.getAppButton(activity);
		} else if ("web".equals(target)) {
			button = FloatingSpiritMenuActivity.getUrlButton(activity);
		} else if ("location".equals(target)) {
			button = FloatingSpiritMenuActivity.getLocationButton(activity);
		} else if ("info".equals(target)) {
			button = FloatingSpiritMenuActivity.getNewsButton(activity);
		}
		// A missing or unknown extra leaves button null, and the broadcast is ignored.
		if (button != null) {
			activity.onClick(button);
		}
	}
}

/*
 * Forwards screen-on and screen-off broadcasts to FloatingWindowUtil and ignores any other action.
 * The two checks are independent, and an intent matches at most one of them.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.navigate.appli.BSApplication;

public class ScreenStateReceiver extends BroadcastReceiver {

	final BSApplication application;

	private ScreenStateReceiver(BSApplication  application) {
		this.application = application;
	}

	public ScreenStateReceiver(BSApplication  application,ScreenStateReceiver screenStateReceiver) {
		this(application);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			FloatingWindowUtil.onScreenOn(context);
		}
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			FloatingWindowUtil.onScreenOff(context);
		}
	}
}

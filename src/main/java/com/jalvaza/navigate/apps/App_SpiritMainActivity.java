/*
 * Hosts the app center fragment and signals that it is open through two static fields. The
 * main-thread handler passes each message to this activity's handleMessage, which is how download
 * notices reach it. onCreate sets currentActivity and AppFlags.isAppsShowing, and onDestroy resets
 * them only if they still point at this instance.
 */
package com.jalvaza.navigate.apps;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.jalvaza.navigate.R;

import unnamed.ApiUrls;
import unnamed.AppFlags;
import unnamed.FindTabFragment;
import unnamed.FragmentCallbacks;

/**
 * The app center: hosts FindTabFragment (its tabs of app lists and categories). Opened by the
 * small and middle widgets (extra NAVIGATE_VT) and the disc; the list fragments cast their host
 * to this class and give it to their adapters, whose download notices come to its handler. While it
 * is open, AppFlags.isAppsShowing tells the floating screens to close it (currentActivity).
 */
public class App_SpiritMainActivity extends FragmentActivity implements FragmentCallbacks {
	public static Activity currentActivity;

	/**
	 * Created with the activity on the main thread, so its messages are handled on that thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			App_SpiritMainActivity.this.handleMessage(msg);
		}
	};

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String vtSuffix = getIntent().getStringExtra("NAVIGATE_VT");
		// Only a present extra replaces vtSuffix; otherwise the earlier value remains.
		if (vtSuffix != null) {
			ApiUrls.vtSuffix = vtSuffix;
		}
		currentActivity = this;
		AppFlags.isAppsShowing = true;
		setContentView(R.layout.app_spirit_main);
		// On re-creation the fragment manager restores FindTabFragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.centerlayout, new FindTabFragment()).commit();
		}
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced currentActivity; in that case this one must
		// not clear the fields the newer one set.
		if (currentActivity == this) {
			currentActivity = null;
			AppFlags.isAppsShowing = false;
		}
		super.onDestroy();
	}
}

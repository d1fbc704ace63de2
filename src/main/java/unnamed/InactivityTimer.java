/*
 * Finishes the activity once five minutes pass without a call to onActivity, and each call
 * restarts the countdown on the main looper.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes without a decoded code.
 */
public final class InactivityTimer implements Runnable {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	public void onActivity() {
		// Removing first keeps at most one pending finish, so repeated calls push the deadline
		// back instead of stacking.
		handler.removeCallbacks(this);
		handler.postDelayed(this, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		activity.finish();
	}
}

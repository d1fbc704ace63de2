/*
 * Runs AppClassifier.classifyApps on this background thread, passing the activity's handler, its
 * callbacks and database 0 from NavigateDao.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Sorts the installed apps into the twelve folders from the bundled classification table
 * (AppClassifier) off the main thread; progress (1010) and the end (1011) go to the starting
 * screen's handler. The screen is an activity that offers FragmentCallbacks.
 */
public class AutoClassifyThread extends Thread {
	private final Context context;
	private final FragmentCallbacks host;

	public AutoClassifyThread(Activity activity) {
		this.context = activity;
		// The cast throws ClassCastException at construction if the activity does not implement
		// FragmentCallbacks.
		this.host = (FragmentCallbacks) activity;
	}

	@Override
	public void run() {
		AppClassifier.classifyApps(context, host.getHandler(), host,
				NavigateDao.getInstance(context).getDatabase(0));
	}
}

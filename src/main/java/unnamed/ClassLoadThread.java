/*
 * Loads the app resources on this thread, then sends 1011 to the activity's handler. The message
 * goes only after the load returns, so the screen gets it when the data is ready.
 */
package unnamed;

import com.jalvaza.navigate.ui.SpiritNavigateActivity;

/**
 * First opening of a folder before the app data is set up: reads the installed apps off the main
 * thread, then tells the screen (1011) to load its class.
 */
public class ClassLoadThread extends Thread {
	final SpiritNavigateActivity activity;

	public ClassLoadThread(SpiritNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppResourceHelper.loadAppResources(SpiritNavigateActivity.getContext(activity));
		SpiritNavigateActivity.getMessageHandler(activity).sendEmptyMessage(1011);
	}
}

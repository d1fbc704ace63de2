package unnamed;

import com.jalvaza.navigate.ui.UrlNavigateActivity2;

/**
 * First run of the websites tab: imports the bundled sites off the main thread.
 */
public class ImportThread extends Thread {
	final UrlNavigateActivity2 activity;

	public ImportThread(UrlNavigateActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.importServerData();
	}
}

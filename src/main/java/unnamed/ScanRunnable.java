/*
 * Runs AppScanner.scan with the category activity passed as both arguments, on whatever thread
 * runs this.
 */
package unnamed;

import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;

public class ScanRunnable implements Runnable {
	final App_CategoryNavigateActivity activity;
	
	public ScanRunnable(App_CategoryNavigateActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		AppScanner.scan(this.activity, activity);
	}

}

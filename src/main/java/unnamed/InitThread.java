/*
 * Loads the activity's site list on a background thread; nothing runs until start() is called.
 */
package unnamed;

import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

public class InitThread extends Thread {

	final MutiSearch_MainActivity activity;
	
	public InitThread(MutiSearch_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		activity.loadSiteList();
	}
	
}

/*
 * Runs the bundled-site import for whichever screen built it: the floating menu's site screen
 * calls saveInitData, otherwise the websites tab runs importServerData.
 */
package unnamed;

import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.ui.UrlNavigateActivity2;

/**
 * First run of the websites tab: imports the bundled sites off the main thread. The floating
 * menu's website screen posts it to its handler instead, so its import runs there.
 */
public class ImportThread extends Thread {
	final UrlNavigateActivity2 activity;
	final SpiritUrlNavigateActivity spirit;

	public ImportThread(UrlNavigateActivity2 activity) {
		this.activity = activity;
		this.spirit = null;
	}

	public ImportThread(SpiritUrlNavigateActivity spirit) {
		this.activity = null;
		this.spirit = spirit;
	}

	@Override
	public void run() {
		// Exactly one of the two fields is set, depending on the constructor used.
		if (spirit != null) {
			spirit.saveInitData();
			return;
		}
		activity.importServerData();
	}
}

/*
 * Runs the search page's app loading and then its contact loading, in that order, on this
 * background thread. The caller must start the thread.
 */
package unnamed;

import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;

/** Reads the installed apps and the contacts for the engine search page's matches, off the UI thread. */
public class PreloadThread extends Thread {
	final MutiSearch_SubInput_Main activity;

	public PreloadThread(MutiSearch_SubInput_Main activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MutiSearch_SubInput_Main.triggerLoadApps(activity);
		MutiSearch_SubInput_Main.triggerLoadContacts(activity);
	}
}

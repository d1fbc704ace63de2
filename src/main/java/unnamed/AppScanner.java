/*
 * Every scan entry point (scan, startScan, scanApps, init, register) ends in
 * AppResourceHelper.loadAppResources with the given context. recordEvent ends in recordClick in
 * the same way. The two counters are static, start at 0 in each process, and are not reset
 * anywhere in this class.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads the list of installed apps again (AppResourceHelper.appResources, which the folders and
 * the add-app chooser use) after the screens and services that change it start. Also holds the
 * session's click counters.
 */
public class AppScanner {
	/** Site clicks of the session. */
	public static int clickCount = 0;
	/** Download, install and open actions on app rows of the session. */
	public static int actionCount = 0;

	public static void scan(Context context, FragmentCallbacks callbacks) {
		AppResourceHelper.loadAppResources(context);
	}

	public static void startScan(Context context, FragmentCallbacks callbacks) {
		scan(context, callbacks);
	}

	public static void scanApps(Context context, FragmentCallbacks callbacks) {
		scan(context, callbacks);
	}

	public static void init(Context context, FragmentCallbacks callbacks) {
		scan(context, callbacks);
	}

	/**
	 * Counts one tap on a disc item in the app_click table (the statistics upload sends it): under
	 * the item's package, or under its id when it has none.
	 */
	public static void recordClick(Context context, FragmentCallbacks callbacks, SQLiteDatabase db,
			String id, String title, String packageName, String vt) {
		// An empty or null package falls back to the id as the key. For example, an entry with id
		// "12" and no package is counted under "12".
		NavigateDao.getInstance(context).incrementAppClick(db, title,
				packageName == null || packageName.length() == 0 ? id : packageName, vt);
	}

	public static void recordEvent(Context context, FragmentCallbacks callbacks, SQLiteDatabase db,
			String id, String title, String packageName, String vt) {
		recordClick(context, callbacks, db, id, title, packageName, vt);
	}

	/** A screen that shows installed apps registers on start: the list is read again for it. */
	public static void register(Context context, FragmentCallbacks callbacks) {
		scan(context, callbacks);
	}
}

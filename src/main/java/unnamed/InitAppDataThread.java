/*
 * Reloads the installed-app resources, and only after that returns stores false under
 * isInitAppData in sys_parameter.
 */
package unnamed;

import android.content.Context;

/**
 * 初始化其他数据: reads the installed apps again (AppResourceHelper.appResources) after the
 * recommendations were cleared or the database's app tables were emptied, then marks the app data
 * as initialised (sys_parameter/isInitAppData), which the database upgrade sets back to true.
 */
public class InitAppDataThread extends Thread {

	final Context context;

	public InitAppDataThread(Context context) {
		// Keeps the application context, so the thread holds no reference to an activity.
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		AppResourceHelper.loadAppResources(context);
		PreferenceUtil.put(context, "sys_parameter", "isInitAppData", false);
	}
}

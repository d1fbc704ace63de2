/*
 * Static wrappers over android.util.Log: d, debug, log and b all log at debug level, i and info at
 * info level, and error at error level with a throwable.
 */
package unnamed;

import android.util.Log;

/**
 * Debug logging to logcat under the caller's tag.
 */
public class Logger {

	public static void d(String tag, String msg) {
		// String.valueOf turns a null message into the text null, so Log never receives a null
		// message.
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void b(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}

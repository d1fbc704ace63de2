/*
 * Writes debug log lines for screen resume, pause and events, naming each screen by the context's
 * simple class name.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Usage statistics of the screens: page resume/pause and named events. The analytics service the
 * calls were made for isn't part of this build, so they are written to the log (tag "stats").
 */
public class StatisticsUtil {

	public static void onResume(Context context) {
		Log.d("stats", "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d("stats", "pause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId, String label) {
		// The context is not read here, and a null label prints as "null".
		Log.d("stats", "event " + eventId + " " + label);
	}
}

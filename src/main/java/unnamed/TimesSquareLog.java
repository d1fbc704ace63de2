/*
 * Writes debug log lines under the tag "TimesSquare"; logFormat first fills its arguments in with
 * String.format.
 */
package unnamed;

import android.util.Log;

public final class TimesSquareLog {
    public static void logDebug(String s) {
        Log.d("TimesSquare", s);
    }

    public static void logFormat(String s, Object... aobj) {
        logDebug(String.format(s, aobj));
    }
}

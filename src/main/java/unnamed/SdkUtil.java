/*
 * Holds the device API level, read once when the class loads.
 */
package unnamed;

import android.os.Build;

public class SdkUtil {
    public static int sdkVersion = Build.VERSION.SDK_INT;
}

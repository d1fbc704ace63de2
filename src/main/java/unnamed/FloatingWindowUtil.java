package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helpers around the floating window, and the device's network type.
 */
public class FloatingWindowUtil {
    /**
     * The type of the connected network (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE …), or -1 when
     * there is none.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}

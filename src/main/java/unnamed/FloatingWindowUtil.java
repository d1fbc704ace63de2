/*
 * Static helpers that start, restart or stop the floating icon's service according to the
 * isshow_deskfloating setting, plus a connectivity lookup. Each entry point except show and
 * release reads the setting first, so init and the screen hooks never start an icon that is
 * switched off.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalvaza.navigate.floatingmenu.FloatingWindowService;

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
        // A missing manager, no active network, or a network not yet connected all give -1.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    /** Whether the floating icon is on in the settings (on until switched off). */
    private static boolean isEnabled(Context context) {
        // An absent setting defaults to true; the stored value comes back as an Object and is cast
        // to Boolean.
        return (Boolean) PreferenceUtil.get(context, "sys_parameter", "isshow_deskfloating", true);
    }

    /** The floating icon's service, floatingmenu.FloatingWindowService. */
    private static Intent serviceIntent(Context context) {
        return new Intent(context, FloatingWindowService.class);
    }

    /** Sets up the floating icon once per process: shows it if the setting is on. */
    public static void init(Context context) {
        if (isEnabled(context)) {
            show(context);
        }
    }

    /** Starts the floating service, which shows the icon and keeps it in step with the setting. */
    public static void show(Context context) {
        // Starting a service that is already running delivers another start command to it, so
        // repeated calls do not create a second service.
        context.startService(serviceIntent(context));
    }

    /**
     * showFloatWindow and start are aliases of show.
     */
    public static void showFloatWindow(Context context) {
        show(context);
    }

    public static void start(Context context) {
        show(context);
    }

    /** After the setting changed: on starts the icon, off takes it away. */
    public static void refresh(Context context) {
        if (isEnabled(context)) {
            show(context);
        } else {
            // Off stops the service outright rather than sending it a status.
            context.stopService(serviceIntent(context));
        }
    }

    /** The service has gone: the next screen that starts may set it up again. */
    public static void release(Context context) {
        // Only clears AppConfig.floatWindowStarted; it neither stops the service nor reads the
        // setting.
        AppConfig.floatWindowStarted = false;
    }

    /** Screen on: the service polls the setting again. */
    public static void onScreenOn(Context context) {
        if (isEnabled(context)) {
            show(context);
        }
    }

    /** Screen off: Status 0 stops the service's polling until the screen comes on. */
    public static void onScreenOff(Context context) {
        if (isEnabled(context)) {
            Intent intent = serviceIntent(context);
            // The extra Status 0 tells the running service that the screen went off; nothing is
            // sent when the setting is off.
            intent.putExtra("Status", 0);
            context.startService(intent);
        }
    }
}

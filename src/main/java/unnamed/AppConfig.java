/*
 * The values are static, so every screen and service in the process reads the same copy. Fields
 * without an initializer stay null or zero until initDeviceInfo and initAppInfo run. sdCardState
 * is computed when the class loads and again in initDeviceInfo.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Process-wide state of the app, in static fields: the device and package values sent with
 * every request (read from a Context by initDeviceInfo and initAppInfo), the display size, and
 * the flags the screens share. ApiUrls composes searchUrl and commonParams from channelId, imei
 * and version when it is first loaded, so both init methods must run before that.
 */
public class AppConfig {

	// Device values (initDeviceInfo)
	public static String imei;
	/** Phone model, e.g. "MI 2". */
	public static String deviceModel;
	/** Maker of the phone, e.g. "Xiaomi". */
	public static String deviceType;
	/**
	 * Width and height in pixels and the density factor come from the resources' DisplayMetrics;
	 * all three are zero until initDeviceInfo runs.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static float density;

	// Package values (initAppInfo)
	/** Distribution channel: the application meta-data "channel_id", else "". */
	public static String channelId;
	/** versionName of the installed package. */
	public static String version;
	/**
	 * Stays 0 when the package lookup fails.
	 */
	public static int versionCode;

	/** Extra text the web screens add to the user agent; built on first use. */
	public static String userAgentSuffix;
	public static String clientId;

	/** Whether external storage is mounted: sdCardMounted or 0. */
	public static int sdCardState = readSdCardState();
	/**
	 * This is a compile-time constant, so readSdCardState can use it in the sdCardState
	 * initializer even though it is declared further down.
	 */
	public static final int sdCardMounted = 1;

	/** Download of a new version or of the app store: 0 none running, 2 finished. */
	public static int updateState = 0;

	/** The "&vt=N" statistics parameter of the entry the user came from. */
	public static String navigateVt = "&vt=2";

	/** Key of the search engine picked last (see ChannelNames). */
	public static String currentEngine;
	public static String searchEngineCode;

	// Screens and windows
	public static boolean inBackground = false;
	public static boolean backPressedOnce = false;
	public static boolean isPaused = false;
	public static boolean navigateHidden = false;
	public static boolean skipRefresh = false;
	public static boolean refreshPending = false;
	public static boolean dataLoaded = false;
	public static boolean classifyReady = false;
	public static boolean isLocalDbEnabled = false;
	public static boolean showFloating = true;
	public static boolean floatWindowStarted = false;
	/** True while the floating menu is shown, so the floating icon may start one of its items. */
	public static boolean launchEnabled = false;
	public static boolean isSpiritActive = false;
	public static boolean isMenuResumed = false;

	// Ids of the tab activities in the launcher's LocalActivityManager
	public static String websiteActivityId = "website";
	public static String nearbyActivityId = "nearby";
	public static String todayNewsActivityId = "todaynews";

	/** Action of the auto refresh alarm's broadcast. */
	public static String autoRefreshAction = "com.jalvaza.navigate.auto_refresh";

	private static int readSdCardState() {
		try {
			// Any runtime failure while reading the state counts as not mounted.
			return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? sdCardMounted : 0;
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * Reads the phone's IMEI, model and maker and the display size. An IMEI the app may not read
	 * is left empty.
	 */
	public static void initDeviceInfo(Context context) {
		// Set first, so a missing service, a null id or a refused call all leave imei as ""
		// instead of null or an older value.
		imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null && tm.getDeviceId() != null) {
				imei = tm.getDeviceId();
			}
		} catch (RuntimeException e) {
			// no permission or no telephony
		}
		deviceModel = Build.MODEL;
		deviceType = Build.MANUFACTURER;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
		// Reads the state again, because storage may have been mounted or removed since the class
		// was loaded.
		sdCardState = readSdCardState();
	}

	/** Reads the installed package's version and the distribution channel. */
	public static void initAppInfo(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			// Flags 0 asks only for the basic package fields, which include versionName and
			// versionCode.
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
		// versionName is null when the manifest declares none; keeping version non-null means
		// strings built from it get an empty value instead of the text "null".
		if (version == null) {
			version = "";
		}
		channelId = "";
		try {
			// Without GET_META_DATA, metaData is always null.
			ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (app.metaData != null && app.metaData.get("channel_id") != null) {
				// String.valueOf also handles a numeric channel, which meta-data returns as an
				// Integer, e.g. 1001 becomes "1001".
				channelId = String.valueOf(app.metaData.get("channel_id"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// keeps ""
		}
	}
}

/*
 * Lets Robolectric tests drive device events and seed app data. Connectivity and storage state are
 * set on the framework shadows first, and then the matching receiver or broadcast runs so the app
 * sees each change in order. Launcher apps are registered with the shadow package manager. The
 * NavigateDao singleton is either reset or filled with classified apps, so each test starts from
 * known database state.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.receiver.NetWorkChangeReceiver;

import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the tests set on the simulated device, told to the app the way Android tells it. */
public final class TestDevice {

	private TestDevice() {
	}

	/** Sets the device's connection (Wi-Fi, or none) and sends the connectivity broadcast. */
	public static void network(boolean connected) {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The shadow reports a missing connection as a null active network. When connected, the
		// network is Wi-Fi and already in the CONNECTED state.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		// onReceive is called directly instead of through sendBroadcast, so it runs on the calling
		// thread before network() returns. The lambda passed to the constructor returns null.
		new NetWorkChangeReceiver(() -> null).onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Mounts the storage card and sends the broadcast the app's receiver hears. */
	public static void mountCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
		// The broadcast is only queued on the main looper. Idling the looper runs the delivery, so
		// receivers have run before mountCard() returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** NavigateDao is a singleton holding a test's database handles: the next test opens its own. */
	public static void releaseDatabase() throws Exception {
		// The field is looked up by name, so renaming NavigateDao's instance field makes this
		// throw NoSuchFieldException.
		java.lang.reflect.Field instance = NavigateDao.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** An installed package with a launcher entry (pkg.Main). */
	public static void installLauncherApp(String pkg) {
		// The launcher entry is an activity with a MAIN/LAUNCHER intent filter, which is what a
		// launcher-intent query matches.
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	/**
	 * Installed apps with launcher entries, each named as given with the package com.example.(name in
	 * lower case), that the classifier filed under classId, as the database holds them.
	 */
	public static NavigateDao installClassifiedApps(String classId, String... names) {
		ArrayList list = new ArrayList();
		for (String name : names) {
			AppResource app = new AppResource();
			// Package name and resource id are the same string. For example, "Maps" gives
			// com.example.maps for both, and appName stays "Maps".
			app.appPackName = app.resourceId = "com.example." + name.toLowerCase();
			app.appName = name;
			app.packageLabel = classId;
			app.appStatus = 6;
			installLauncherApp(app.appPackName);
			list.add(app);
		}
		// The static installedHashes is emptied after the installs and before the save, so entries
		// from an earlier test do not carry over.
		AppResourceHelper.installedHashes.clear();
		NavigateDao dao = NavigateDao.getInstance(RuntimeEnvironment.getApplication());
		// The raw list holds only AppResource items. The returned dao is the instance that holds
		// the saved rows.
		dao.saveAppResources2(dao.getDatabase(0), list);
		return dao;
	}
}

/*
 * Sets up process-wide state when the application starts: the static context, the crash handler,
 * the main-thread handler that background tasks post to, and the device and package values. It
 * then registers receivers for package, storage, screen and connectivity changes. appContext and
 * AppConfig are filled before AppInitThread starts and before any receiver can fire, so code
 * reached from them finds those values in place. The current storage and network states are also
 * written into ApiUrls here, so readers have a value before the first change broadcast.
 */
package com.jalvaza.navigate.appli;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;

import com.jalvaza.navigate.receiver.NetWorkChangeReceiver;

import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.AppInitThread;
import unnamed.CrashHandler;
import unnamed.FloatingWindowUtil;
import unnamed.FragmentCallbacks;
import unnamed.PackageChangeReceiver;
import unnamed.ScreenStateReceiver;

/**
 * The application: keeps the application context for the helpers, reads the device and package
 * values before any request is built, loads the installed apps in the background and listens for
 * package, storage and screen changes. Tasks started from here (package uploads, download pauses)
 * report to its handler.
 */
public class BSApplication extends Application implements FragmentCallbacks {
	public static Context appContext;

	private Handler handler;

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so the helpers called below can already reach the application context.
		appContext = getApplicationContext();
		CrashHandler.getInstance().init(this);
		// Created in onCreate, which runs on the main thread, so messages posted to it are handled
		// there.
		handler = new Handler();
		AppConfig.initDeviceInfo(this);
		AppConfig.initAppInfo(this);

		new AppInitThread(this, null).start();

		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addDataScheme("package");
		// One receiver handles both the package and the media broadcasts. Package broadcasts carry
		// package: data and media ones carry file: data, so each set of actions gets its own
		// filter with its own scheme.
		PackageChangeReceiver packageReceiver = new PackageChangeReceiver(this, null);
		registerReceiver(packageReceiver, packageFilter);
		IntentFilter mediaFilter = new IntentFilter();
		mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		mediaFilter.addDataScheme("file");
		registerReceiver(packageReceiver, mediaFilter);
		// The storage state (ApiUrls.networkType, mobile = mounted) now, then on each (un)mount.
		ApiUrls.networkType = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? ApiUrls.networkTypeMobile : ApiUrls.networkTypeWifi;

		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(new ScreenStateReceiver(this, null), screenFilter);

		// The network state (ApiUrls.networkTypeNone) now, then on each change.
		ApiUrls.networkTypeNone = FloatingWindowUtil.getNetworkType(this);
		// Registered after the current value is stored, so each later change overwrites a value
		// that already exists.
		registerReceiver(new NetWorkChangeReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}

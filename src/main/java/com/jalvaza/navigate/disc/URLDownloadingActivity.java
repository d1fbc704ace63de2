/*
 * Shows a download confirmation for one partner app, looked up by package name, and leaves the
 * click handling to DownloadClickListener. onCreate records the application context and updates
 * vtSuffix when given. It finishes with a toast when the package is unknown; otherwise it fills
 * the name and size label. The static accessors d, b and c give code outside this class the
 * context, the found app and the package name.
 */
package com.jalvaza.navigate.disc;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.widget.DownloadActivity;

import unnamed.ApiUrls;
import unnamed.DownloadClickListener;
import unnamed.NavAppManager;
import unnamed.OnlineAppInfo;
import unnamed.ToastUtil;

/**
 * Asks whether to download a partner app (extra packageName: one of NavAppManager's entries) and
 * downloads it with DownLoader. Opened by the widgets, WidgetUrlNavigateService and the disc.
 */
public class URLDownloadingActivity extends DownloadActivity {
	private static Context appContext;
	private OnlineAppInfo appInfo;
	private String packageName;

	public static Context d() {
		return appContext;
	}

	public static OnlineAppInfo b(URLDownloadingActivity activity) {
		return activity.appInfo;
	}

	public static String c(URLDownloadingActivity activity) {
		return activity.packageName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a static so d() can return a context without an instance; it is null before the
		// first onCreate.
		appContext = getApplicationContext();
		String vt = getIntent().getStringExtra("NAVIGATE_VT");
		if (vt != null) {
			ApiUrls.vtSuffix = vt;
		}
		packageName = getIntent().getStringExtra("packageName");
		appInfo = findApp(packageName);
		if (appInfo == null) {
			ToastUtil.showShortToast(this, "暂无该应用的下载地址");
			finish();
			// Returns right after finish, so the views below are never touched for an unknown
			// package.
			return;
		}
		((TextView) findViewById(R.id.download_appname)).setText(appInfo.name + "  " + appInfo.fileSize);
		findViewById(R.id.download_confirm).setOnClickListener(new DownloadClickListener(this));
	}

	private OnlineAppInfo findApp(String pkg) {
		if (pkg == null) {
			return null;
		}
		// The default list is built only when topApps is missing or empty, so later opens reuse
		// it.
		if (NavAppManager.topApps == null || NavAppManager.topApps.isEmpty()) {
			NavAppManager.initDefaultApps(this);
		}
		// The package name is compared with each entry's category field. topApps is searched
		// before toolApps, and the first match wins.
		for (Object o : NavAppManager.topApps) {
			if (pkg.equals(((OnlineAppInfo) o).category)) {
				return (OnlineAppInfo) o;
			}
		}
		for (Object o : NavAppManager.toolApps) {
			if (pkg.equals(((OnlineAppInfo) o).category)) {
				return (OnlineAppInfo) o;
			}
		}
		return null;
	}
}

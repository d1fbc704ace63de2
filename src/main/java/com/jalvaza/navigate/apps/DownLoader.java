/*
 * Runs one package download in the background and hands the result to the system installer. start
 * refuses a missing url, a package already in DataRegistry.pendingList, and a non-Wi-Fi network
 * when the Wi-Fi-only setting is on. Otherwise it marks the key pending and fetches on a worker
 * thread into a .part file that is renamed to the final name. It then clears the key and, on the
 * main thread, either launches the install intent or shows a failure toast. execute and a both
 * simply call start.
 */
package com.jalvaza.navigate.apps;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.AppResourceHelper;
import unnamed.AppStorageDirs;
import unnamed.DataRegistry;
import unnamed.PreferenceUtil;
import unnamed.ToastUtil;

/**
 * Downloads one package (an app update, a partner app, an app-store client) into the download
 * folder as &lt;filePrefix&gt;&lt;package&gt;.apk and opens the system installer on it. While it runs,
 * DataRegistry.pendingList holds filePrefix + package. With the "only on Wi-Fi" setting on
 * (sys_parameter/isonly_wifidown), nothing is fetched away from Wi-Fi.
 */
public class DownLoader {
	/**
	 * Shared by getFile and the pending key, so the file name and the key always change together.
	 */
	public static String filePrefix = "jalvaza_";

	private final Context context;
	private final String url;
	private final String appName;
	private final String packageName;
	private final String tag;
	/**
	 * Bound to the main looper so the result step can show toasts and start activities whatever
	 * thread the download ran on.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public DownLoader(Context context, String url, String appName, String packageName, String tag) {
		this.context = context;
		this.url = url;
		this.appName = appName;
		this.packageName = packageName;
		this.tag = tag;
	}

	public File getFile() {
		return new File(AppStorageDirs.getDownloadDir(), filePrefix + packageName + ".apk");
	}

	public void execute() {
		start();
	}

	public void a() {
		start();
	}

	public void start() {
		// An empty url is treated as a caller error and throws, unlike the refusals below, which
		// only show a toast.
		if (url == null || url.length() == 0) {
			throw new IllegalArgumentException("no download url for " + appName);
		}
		final String key = filePrefix + packageName;
		// The same package never runs two downloads at once: a second call only gets a toast while
		// the key is still present.
		if (DataRegistry.pendingList.contains(key)) {
			ToastUtil.showShortToast(context, appName + "正在下载中");
			return;
		}
		// With no stored value the setting counts as on, so by default downloads happen only on
		// Wi-Fi.
		boolean wifiOnly = (Boolean) PreferenceUtil.getValue(context, "sys_parameter", "isonly_wifidown", true);
		if (wifiOnly && !onWifi()) {
			ToastUtil.showLongToast(context, "已设置仅在WiFi下下载，请连接WiFi后再下载" + appName);
			return;
		}
		// Marked before the thread starts, so a second call made right away already sees it.
		DataRegistry.pendingList.add(key);
		ToastUtil.showShortToast(context, "开始下载" + appName);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = getFile();
				boolean ok = fetch(file);
				// Removed before the result is posted, whether the fetch succeeded or not, so the
				// package can be retried at once.
				DataRegistry.pendingList.remove(key);
				final boolean done = ok;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (done) {
							Intent install = AppResourceHelper.createInstallIntent(file);
							// Needed because context may not be an activity, and starting an
							// activity from a non-activity context requires a new task.
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(install);
						} else {
							ToastUtil.showShortToast(context, appName + "下载失败");
						}
					}
				});
			}
		}, "downloader-" + packageName).start();
	}

	private boolean onWifi() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No connectivity service and no active network both count as not being on Wi-Fi.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private boolean fetch(File file) {
		// Data goes to the .apk.part file first, so an interrupted transfer never leaves a partial
		// file under the final name.
		File part = new File(file.getPath() + ".part");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Any status other than 200 counts as a failure, and nothing is written.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				// Both streams are closed even when a read or write fails; the exception then
				// reaches the catch, which deletes the part file.
				out.close();
				in.close();
			}
			// Any older copy is removed before the rename. Success also requires a non-empty
			// result, so a zero-byte body counts as a failure.
			file.delete();
			return part.renameTo(file) && file.length() > 0;
		} catch (Exception e) {
			e.printStackTrace();
			part.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

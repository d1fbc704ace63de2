/*
 * Reacts to package and storage broadcasts. On an install it records the package unless it is this
 * app, then either submits it for classification when the network test allows or sets a preference
 * so this happens later, and it removes any matching DownloadManager entry. On removal it drops
 * the package from the installed set. On SD-card unmount or mount it pauses downloads or updates
 * the shared card state, and in both cases it tells the user.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.navigate.appli.BSApplication;
import com.jalvaza.navigate.model.AppResource;

import java.util.ArrayList;
import java.util.List;

public class PackageChangeReceiver extends BroadcastReceiver {

	final BSApplication application;

	private PackageChangeReceiver(BSApplication  application) {
		this.application = application;
	}

	public PackageChangeReceiver(BSApplication  application,PackageChangeReceiver receiver) {
		this(application);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			// substring(8) drops the 'package:' scheme from the data string and leaves only the
			// package name.
			String packName = intent.getDataString().substring(8);
			if (!packName.equals(context.getPackageName())) {
				AppResourceHelper.addInstalledHash(packName);
				AppResourceHelper.addPackageResource(BSApplication.appContext, packName);
			}
			// Submits a one-item list that holds just the package name, under code 215; without a
			// network, isShowAutoClassified is stored in sys_parameter instead.
			if (ApiUrls.networkTypeNone != -1) {
				// 自动归类上传
				AppResource resource = new AppResource();
				ArrayList list = new ArrayList();
				resource.appPackName = packName;
				list.add(resource);
				new ListSubmitTask(BSApplication.appContext,application, 215).submitList(list);
			} else {
				PreferenceUtil.putBoolean(context, "sys_parameter",
						"isShowAutoClassified", true);
			}
			// 下载管理器中有该包的记录时将其移除
			if (DataRegistry.typeMap.containsKey(packName)) {
				long id = (Long) DataRegistry.typeMap.get(packName);
				DownloadManager downloadManager = (DownloadManager) application
						.getSystemService(Context.DOWNLOAD_SERVICE);
				downloadManager.remove(id);
				Logger.d("iamdebug", "manager remove " + packName);
			}
		} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String packageName = intent.getDataString().substring(8);
			AppResourceHelper.removeInstalledHash(packageName);
		} else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
			// Pauses every download through a manager built with code 1003, then marks the card as
			// unavailable by setting sdCardState to 0.
			AppDownloadManager manager = new AppDownloadManager( context,application, 1003);
			manager.pauseAll();
			ApiUrls.networkType = ApiUrls.networkTypeWifi;
			AppConfig.sdCardState = 0;
			ToastUtil.showLongToast(context, "SD卡被挂起所有下载暂停");
		} else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
			ApiUrls.networkType = ApiUrls.networkTypeMobile;
			AppConfig.sdCardState = AppConfig.sdCardMounted;
			ToastUtil.showLongToast(context, "SD卡可用可以继续下载");
		}
	}

}

/*
 * Reacts to package install and removal broadcasts for App_ManageMainActivity. On an install, it
 * marks the package's resource with status 6, saves it through NavigateDao and refreshes
 * DataRegistry.selectedSet. On a removal, it finds the first resource in DataRegistry.resourceMap
 * with status 6 and that package name. It then either clears only the resource's paused flag, or
 * deletes its APK and database rows and resets its download fields.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.navigate.apps.App_ManageMainActivity;
import com.jalvaza.navigate.model.AppResource;

import java.io.File;
import java.util.Iterator;

public class PackageChangeReceiver2 extends BroadcastReceiver {
	final App_ManageMainActivity activity;

	public PackageChangeReceiver2(App_ManageMainActivity context) {
		this.activity = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		AppResource resource;
		if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			// The data string has the form package:<name>, so dropping 8 characters turns
			// package:com.example.app into com.example.app.
			String packageName = intent.getDataString().substring(8);
			Logger.log("AppsActivity",
					"InstallAndUnStatusReceiver//onReceive//PACKAGE_ADDED   "
							+ packageName);
			resource = AppResourceHelper
					.getPackageResource(
							context,
							packageName);
			// With no resource for the package, nothing is saved and selectedSet keeps its old
			// value.
			if (resource == null) {
				return;
			}
			resource.setAppStatus(6);
			NavigateDao.getInstance(App_ManageMainActivity.getContextOf(activity)).saveAppResource(
					App_ManageMainActivity.getPrimaryDatabase(activity), resource);
			DataRegistry.selectedSet = AppResourceHelper
					.getHomePackageHashes(this.activity);

		} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String packageName = intent.getDataString().substring(8);
			Logger.log("AppsActivity",
					"InstallAndUnStatusReceiver//onReceive//PACKAGE_REMOVED   "
							+ packageName);
			boolean appUpdateEnabled = (Boolean)PreferenceUtil.get(App_ManageMainActivity.getContextOf(activity), "sys_parameter", "appupdate",false);
			if (DataRegistry.resourceMap == null
					|| DataRegistry.resourceMap.size() <= 0)
				return;
			Iterator<AppResource> resources = DataRegistry.resourceMap.values()
					.iterator();
			while (resources.hasNext()) {
				resource = resources.next();
				if ((resource.appStatus == 6)
						&& (resource.appPackName.equals(packageName))) {
					// When the appupdate preference is on and the resource is paused, only the
					// flag and the preference are reset; the APK and records remain.
					if(appUpdateEnabled&&resource.paused) {
						resource.paused = false;
						PreferenceUtil.put(context, "sys_parameter", "appupdate", false);
						break;
					}
						
					// A failure deleting the file is printed, and the field and database reset
					// below still runs.
					try {
						File apkFile = new File(AppStorageDirs.getApkDir() + "/"
								+ resource.appPackName + ".apk");
						if (apkFile.exists())
							apkFile.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
					resource.appStatus = 0;
					resource.fileMaxSize = 0;
					resource.downloadState = 0;
					
					NavigateDao.getInstance(App_ManageMainActivity.getContextOf(activity))
							.deleteDownloadRecord(
									App_ManageMainActivity.getPrimaryDatabase(activity),
									resource.resourceId);
					NavigateDao.getInstance(App_ManageMainActivity.getContextOf(activity))
							.deleteResourcesByPackage(
									App_ManageMainActivity.getPrimaryDatabase(activity),
									resource.appPackName);
					break;
				}
			}
		}
	}

}

package com.jalvaza.navigate.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.navigate.model.AppResource;

import java.io.File;

import unnamed.AppAdapter;
import unnamed.AppResourceHelper;
import unnamed.NavigateDao;
import unnamed.PreferenceUtil;
import unnamed.ResourceCache;
import unnamed.AppStorageDirs;

/**安装与删除状态的监听类 */
public class AppNavigateActivity$InstallAndUnStatusReceiver extends BroadcastReceiver {
	/**
	 * Reacts to package installs and removals while the screen is open, keeping classResources,
	 * the database and both adapters in step.
	 */
	final AppNavigateActivity activity;

	public AppNavigateActivity$InstallAndUnStatusReceiver(AppNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			// The data string is "package:<name>", and substring(8) strips the 8-character prefix.
			String packageName = intent.getDataString().substring(8);
			String debug = "InstallAndUnStatusReceiver//onReceive//PACKAGE_ADDED" + packageName;
			if (ResourceCache.classResources != null && ResourceCache.classResources.size() > 0) {
				// Only the first matching entry is updated.
				for (Object obj : ResourceCache.classResources.values()) {
					AppResource resource = (AppResource) obj;
					if (resource.packageName.equals(packageName)) {
						resource.installedVersionName = AppResourceHelper.getPackageVersionName(
								AppNavigateActivity.contextOf(activity), resource.packageName);
						resource.setStatus(6);
						NavigateDao.getInstance(AppNavigateActivity.contextOf(activity)).updateResource(
								AppNavigateActivity.secondaryDbOf(activity), resource);
						AppNavigateActivity.localViewPagerOf(activity).getClassAdapter()
								.setData(ResourceCache.classResources);
						break;
					}
				}
			}

		} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String packageName = intent.getDataString().substring(8);
			String debug = "InstallAndUnStatusReceiver//onReceive//PACKAGE_REMOVED" + packageName;
			// appupdate marks a removal that is part of an update.
			boolean isUpdating= (Boolean) PreferenceUtil.getValue(AppNavigateActivity.contextOf(activity), "sys_parameter",
					"appupdate",false);
			if (ResourceCache.classResources != null && ResourceCache.classResources.size() > 0) {
				for (Object obj : ResourceCache.classResources.values()) {
					AppResource resource = (AppResource) obj;
					// Only entries with status 6 react.
					if (resource.status == 6 && resource.packageName.equals(packageName)) {

						File file = null;

						// When appupdate is set and an update was available, only the mark and the
						// flag are cleared before returning. The apk and database records are
						// kept.
						if(isUpdating && resource.updateAvailable){
							resource.updateAvailable = false;
							AppNavigateActivity.localViewPagerOf(activity).getClassAdapter()
									.setData(ResourceCache.classResources);
							AppNavigateActivity.viewPagerOf(activity).getAppAdapter()
									.setData(ResourceCache.shownResources);
							PreferenceUtil.putValue(context, "sys_parameter", "appupdate",false);
							return;
						}
						try {
							file = new File(AppStorageDirs.getApkDir() + "/" +  resource.packageName + ".apk");
							if (file.exists()) {
								file.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						resource.status = 0;
						resource.retryCount = 0;
						resource.progress = 0;

						NavigateDao.getInstance(AppNavigateActivity.contextOf(activity)).deleteResource(
								AppNavigateActivity.secondaryDbOf(activity), resource.resourceKey);
						NavigateDao.getInstance(AppNavigateActivity.contextOf(activity));
						NavigateDao.removeRecord(AppNavigateActivity.secondaryDbOf(activity), resource.packageName);

						if (ResourceCache.classResources != null && ResourceCache.classResources.size() > 0) {
							ResourceCache.classResources.remove(resource.packageName);
							AppNavigateActivity.localViewPagerOf(activity).getClassAdapter()
									.setData(ResourceCache.classResources);

							// The package is offered again only if it belongs to this activity's
							// resources.
							if (AppNavigateActivity.resourcesOf(activity).containsKey(packageName)) {
								ResourceCache.shownResources.put(packageName, resource);
								AppAdapter appAdapter = AppNavigateActivity.viewPagerOf(activity).getAppAdapter();
								appAdapter.setData(ResourceCache.shownResources);
							}
						}
						// The break is required: the entry was removed from classResources while
						// iterating its values, and a further next() would throw
						// ConcurrentModificationException.
						break;
					}
				}
			}
		}

	}

}

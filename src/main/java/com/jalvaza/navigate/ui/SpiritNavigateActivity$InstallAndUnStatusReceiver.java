package com.jalvaza.navigate.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.navigate.model.AppResource;

import java.io.File;
import java.util.Iterator;

import unnamed.AppResourceHelper;
import unnamed.AppResourceStore;
import unnamed.NavigateDao;
import unnamed.AppStorageDirs;
import unnamed.PreferenceUtil;

/**
 * Keeps local apps in step with package installs and removals while the navigation window is
 * registered.
 */
public class SpiritNavigateActivity$InstallAndUnStatusReceiver extends BroadcastReceiver {

    final SpiritNavigateActivity activity;

    public SpiritNavigateActivity$InstallAndUnStatusReceiver(SpiritNavigateActivity spiritNavigateActivity) {
        activity = spiritNavigateActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only packages already in localApps are updated. Other installs are ignored.
        if (action.equals("android.intent.action.PACKAGE_ADDED")) {
            // Data string has the form "package:<name>"
            String substring = intent.getDataString().substring(8);
            String str = "InstallAndUnStatusReceiver//onReceive//PACKAGE_ADDED" + substring;
            if (AppResourceStore.localApps != null && AppResourceStore.localApps.size() > 0) {
                Iterator it = AppResourceStore.localApps.values().iterator();
                while (it.hasNext()) {
                    AppResource appResource = (AppResource) it.next();
                    // The first match is marked installed (6) and saved, and the scan stops.
                    if (appResource.packageName.equals(substring)) {
                        appResource.installedAppInfo = AppResourceHelper.getInstalledAppInfo(SpiritNavigateActivity.getContext(activity), appResource.packageName);
                        appResource.updateStatus(6);
                        NavigateDao.getInstance(SpiritNavigateActivity.getContext(activity)).updateResource(SpiritNavigateActivity.getNavigateDb(activity), appResource);
                        return;
                    }
                }
            }
        } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
            String substring2 = intent.getDataString().substring(8);
            String str2 = "InstallAndUnStatusReceiver//onReceive//PACKAGE_REMOVED" + substring2;
            // When set, the next removal of an app with a pending update is treated as part of
            // that update.
            boolean booleanValue = ((Boolean) PreferenceUtil.get(SpiritNavigateActivity.getContext(activity), "sys_parameter", "appupdate", Boolean.valueOf(false))).booleanValue();
            if (AppResourceStore.localApps != null && AppResourceStore.localApps.size() > 0) {
                Iterator it2 = AppResourceStore.localApps.values().iterator();
                while (it2.hasNext()) {
                    AppResource appResource2 = (AppResource) it2.next();
                    // Only entries already marked installed react to a removal.
                    if (appResource2.status == 6 && appResource2.packageName.equals(substring2)) {
                        // A removal during an update keeps the app listed as local
                        if (!booleanValue || !appResource2.hasUpdate) {
                            try {
                                File file = new File(AppStorageDirs.getDownloadDir() + "/" + appResource2.packageName + ".apk");
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            appResource2.status = 0;
                            appResource2.downloadedSize = 0;
                            appResource2.progress = 0;
                            NavigateDao.getInstance(SpiritNavigateActivity.getContext(activity)).deleteDownloadRecord(SpiritNavigateActivity.getNavigateDb(activity), appResource2.id);
                            NavigateDao.getInstance(SpiritNavigateActivity.getContext(activity)).deleteResource(SpiritNavigateActivity.getNavigateDb(activity), appResource2.packageName);
                            if (AppResourceStore.localApps != null && AppResourceStore.localApps.size() > 0) {
                                // The map changes while its iterator is open. The return right
                                // after this block keeps the iterator from being used again.
                                AppResourceStore.localApps.remove(appResource2.packageName);
                                SpiritNavigateActivity.getLocalViewPager(activity).getLocalAdapter().setData(AppResourceStore.localApps);
                                // The app returns to the recommended list only if it belongs to
                                // the class shown. This add is not capped at 22.
                                if (SpiritNavigateActivity.getClassResources(activity).containsKey(substring2)) {
                                    AppResourceStore.recommendApps.put(substring2, appResource2);
                                    SpiritNavigateActivity.getNetViewPager(activity).getNetAdapter().setData(AppResourceStore.recommendApps);
                                }
                            }
                        } else {
                            appResource2.hasUpdate = false;
                            SpiritNavigateActivity.getLocalViewPager(activity).getLocalAdapter().setData(AppResourceStore.localApps);
                            SpiritNavigateActivity.getNetViewPager(activity).getNetAdapter().setData(AppResourceStore.recommendApps);
                            // The flag is cleared so that the next removal of this package counts
                            // as a real uninstall.
                            PreferenceUtil.put(context, "sys_parameter", "appupdate", Boolean.valueOf(false));
                        }
                        return;
                    }
                }
            }
        }
    }
}

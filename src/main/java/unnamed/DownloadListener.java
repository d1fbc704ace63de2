/*
 * Receives one DownloadTask's callbacks and applies them to its AppResource and the owning
 * manager. Completion moves the resource to the waiting list, and onNext removes the resource it
 * is given with status 5. Status 5 from onDownloaded finishes the job: records are saved, download
 * statistics are sent, and the package file is offered for install.
 */
package unnamed;

import android.content.Intent;

import com.jalvaza.navigate.model.AppResource;

import java.io.File;

class DownloadListener implements DownloadCallback {
    private final AppResource resource;
    final AppDownloadManager owner;

    DownloadListener(AppDownloadManager owner, AppResource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override // unnamed.DownloadCallback
    public void onStateChanged(int status) {
        // The value reported on a state change is stored as the file's maximum size.
        this.resource.setFileMaxSize(status);
    }

    @Override // unnamed.DownloadCallback
    public void onProgress(int status) {
        this.resource.setDownloadState(status);
    }

    @Override // unnamed.DownloadCallback
    public void onComplete(String name) {
        ToastUtil.showLongToast(this.owner.context2, name);
        this.owner.moveToWaiting(this.resource);
    }

    @Override // unnamed.DownloadCallback
    public void onNext(AppResource status) {
        Logger.debug("xu", Thread.currentThread().getName() + " Next");
        this.owner.removeResource(status, 5);
    }

    @Override // unnamed.DownloadCallback
    public void onFailure() {
        ToastUtil.showShortToast(this.owner.context2, this.resource.appName + "下载失败");
    }

    @Override // unnamed.DownloadCallback
    public void onDownloaded(int status) {
        this.resource.setAppStatus(status);
        // Only status 5 triggers the steps below; any other status is only stored.
        if (this.resource.appStatus == 5) {
            this.resource.clearListeners();
            this.owner.deleteRecords(this.resource);
            // Statistics go out through a StringLoadTask of type 7, with the resource id and the
            // package name.
            new StringLoadTask(this.owner.context2, this.owner.host2, 7).loadWithSubKey(this.resource.resourceId, this.resource.appPackName);
            try {
                // Looks for the package file named appPackName plus .apk in the download
                // directory.
                File file = new File(AppStorageDirs.getDownloadDir() + "/" + this.resource.appPackName + ".apk");
                Logger.debug("chong", "filepath =  " + file.getAbsolutePath());
                // Install a non-empty package, discard an empty one
                if (file.exists() && file.length() > 0) {
                    Intent installIntent = AppResourceHelper.createInstallIntent(file);
                    // NEW_TASK is needed because context2 is a plain Context and not necessarily
                    // an activity.
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.owner.context2.startActivity(installIntent);
                } else if (file.exists() && file.length() == 0) {
                    file.delete();
                }
                // installedSet is keyed by the package name's hashCode.
                if (DataRegistry.installedSet.contains(this.resource.appPackName.hashCode())) {
                    DataRegistry.installedSet.remove(this.resource.appPackName.hashCode());
                }
                if (DataRegistry.historyList.contains(this.resource)) {
                    DataRegistry.historyList.remove(this.resource);
                }
            } catch (Exception e) {
                // Any failure here is rethrown unchecked, to whatever code called onDownloaded.
                throw new RuntimeException(e);
            }
        }
    }
}

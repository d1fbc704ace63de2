/*
 * Drives app downloads through lists shared in DataRegistry: taskQueue holds waiting resources,
 * selectedList the running ones, appList paused or stopped ones, and resourceList is what enqueue
 * passes to AppStorageDirs.addResource. Enqueuing or retrying sends an empty message to
 * DownloadHandler, whose handling calls drainQueue, and drainQueue starts queued DownloadTasks
 * until two are running. Pause, resume, remove and delete move a resource between these lists.
 * Each DownloadTask reports back through a DownloadListener bound to this manager.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.jalvaza.navigate.model.AppResource;

import java.util.ArrayList;
import java.util.Iterator;

public class AppDownloadManager extends BaseTask {
    /**
     * Taken from NavigateDao slot 0 at construction and used by deleteResource to delete download
     * records.
     */
    private SQLiteDatabase db;
    /**
     * Any message on this handler runs drainQueue on the handler's thread.
     */
    public Handler handler;
    /**
     * Read by DownloadListener for toasts and the install intent, and by this class for toasts and
     * ResourceStore.
     */
    Context context2 = null;
    /**
     * Passed by DownloadListener to the StringLoadTask that sends download statistics.
     */
    FragmentCallbacks host2 = null;
    /**
     * Upper bound on selectedList's size, so at most two downloads run at once.
     */
    private int maxConcurrent = 2;

    public AppDownloadManager(Context context, FragmentCallbacks host, int type) {
        super(context, host, type);
        // The handler uses the Looper of the thread running this constructor, so that thread must
        // have one, such as the main thread.
        this.handler = new DownloadHandler(this);
        this.db = null;
        this.context2 = context;
        this.host2 = host;
        this.db = NavigateDao.getInstance(context).getDatabase(0);
    }

    // Starts queued downloads until the concurrency limit is reached
    final void drainQueue() {
        // Holding this manager's lock keeps two drains from each seeing a free slot and starting
        // more than the limit.
        synchronized (this) {
            while (DataRegistry.selectedList.size() < this.maxConcurrent) {
                // poll takes the head of the queue; null means the queue is empty and ends the
                // drain.
                AppResource data = (AppResource) DataRegistry.taskQueue.poll();
                if (data == null) {
                    break;
                }
                if (data.installInfo != null) {
                    try {
                        data.installInfo.start();
                    } catch (Exception e) {
                        // A failed start removes the resource from every list and the loop moves
                        // to the next queued item, since no slot was taken.
                        removeResource(data, 0);
                        ToastUtil.showLongToast(this.context2, "下载失败");
                        e.printStackTrace();
                        continue;
                    }
                    // Keeps a resource from filling two slots if it is already running.
                    if (!DataRegistry.selectedList.contains(data)) {
                        DataRegistry.selectedList.add(data);
                    }
                } else {
                    // A queued resource without a DownloadTask ends the drain; it has already been
                    // polled, and the items behind it wait for the next message.
                    return;
                }
            }
        }
    }

    /**
     * Refuses when the SD card is unavailable; otherwise builds a fresh DownloadTask, marks the
     * resource visible and enqueues it. Any exception is shown as a short toast of its message and
     * gives false.
     */
    public boolean startDownload(AppResource data) {
        try {
            if (!AppStorageDirs.isSdCardAvailable()) {
                ToastUtil.showShortToast(this.context2, "请检查SD卡状态！");
                return false;
            }
            prepareTask(data);
            data.hidden = false;
            enqueue(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast(this.context2, e.getMessage());
        }
        return false;
    }

    /**
     * Replaces any earlier DownloadTask; both the listener and the task are bound to this manager,
     * and the file goes to the download directory under appName.
     */
    public void prepareTask(AppResource data) {
        data.installInfo = new DownloadTask(new DownloadListener(this, data), this, this.context2, data, AppStorageDirs.getDownloadDir(), data.appName, data.appDownloadUrl);
    }

    /**
     * A new resource is queued once and registered through addResource. A resource already in
     * resourceList is not queued again, and only a drain is requested. Null does nothing.
     */
    public void enqueue(AppResource data) {
        if (data != null) {
            if (!DataRegistry.resourceList.contains(data)) {
                if (!DataRegistry.taskQueue.contains(data)) {
                    DataRegistry.taskQueue.add(data);
                }
                AppStorageDirs.addResource(this.context2, DataRegistry.resourceList, data);
                this.handler.sendEmptyMessage(0);
                return;
            }
            this.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Pauses the task and frees its running slot. The resource leaves the queue and goes to
     * appList, and a drain is requested only when it is newly added there.
     */
    public void moveToWaiting(AppResource data) {
        data.installInfo.pause();
        DataRegistry.selectedList.remove(data);
        if (DataRegistry.taskQueue.contains(data)) {
            DataRegistry.taskQueue.remove(data);
        }
        if (!DataRegistry.appList.contains(data)) {
            DataRegistry.appList.add(data);
            this.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Pauses every running task and marks every queued resource with status 4, moving both groups
     * into appList and leaving the running list and the queue empty.
     */
    public void pauseAll() {
        Iterator it = DataRegistry.selectedList.iterator();
        while (it.hasNext()) {
            AppResource data = (AppResource) it.next();
            data.installInfo.pause();
            DataRegistry.appList.add(data);
        }
        DataRegistry.selectedList.clear();
        Iterator it2 = DataRegistry.taskQueue.iterator();
        while (it2.hasNext()) {
            AppResource info = (AppResource) it2.next();
            info.setAppStatus(4);
            DataRegistry.appList.add(info);
        }
        DataRegistry.taskQueue.clear();
    }

    /**
     * Stops running tasks, moves running and queued resources into appList, empties both lists,
     * then sets status 2 on everything in appList.
     */
    public void resumeAll() {
        Iterator it = DataRegistry.selectedList.iterator();
        while (it.hasNext()) {
            AppResource info = (AppResource) it.next();
            info.installInfo.stop();
            DataRegistry.appList.add(info);
        }
        DataRegistry.selectedList.clear();
        Iterator it2 = DataRegistry.taskQueue.iterator();
        while (it2.hasNext()) {
            AppResource info2 = (AppResource) it2.next();
            DataRegistry.appList.add(info2);
        }
        DataRegistry.taskQueue.clear();
        Iterator it3 = DataRegistry.appList.iterator();
        while (it3.hasNext()) {
            AppResource info3 = (AppResource) it3.next();
            info3.setAppStatus(2);
        }
    }

    /**
     * Takes the resource out of appList, resets its task and queues it; drainQueue runs directly
     * here, but only when the resource was not already queued.
     */
    public void resumeResource(AppResource data) {
        DataRegistry.appList.remove(data);
        data.installInfo.reset();
        if (!DataRegistry.taskQueue.contains(data)) {
            DataRegistry.taskQueue.add(data);
            drainQueue();
        }
    }

    /**
     * pauseAll runs first so that both the paused running resources and the queued ones are in
     * appList when it is saved with mode 4.
     */
    public void stopAll() {
        pauseAll();
        new ResourceStore(this.context2).saveAllWithMode(DataRegistry.appList, 4);
    }

    /**
     * Takes the resource out of all four lists, passes status to its task's remove and requests a
     * drain for the freed slot. A running resource goes through moveToWaiting, which pauses it and
     * adds it to appList, so the appList check below removes it again.
     */
    public void removeResource(AppResource resource, int status) {
        if (DataRegistry.resourceList.contains(resource)) {
            DataRegistry.resourceList.remove(resource);
        }
        if (DataRegistry.selectedList.contains(resource)) {
            moveToWaiting(resource);
            DataRegistry.selectedList.remove(resource);
        }
        if (DataRegistry.appList.contains(resource)) {
            DataRegistry.appList.remove(resource);
        }
        if (DataRegistry.taskQueue.contains(resource)) {
            DataRegistry.taskQueue.remove(resource);
        }
        // Requires installInfo to have been set, as prepareTask does.
        resource.installInfo.remove(status);
        this.handler.sendEmptyMessage(0);
    }

    /**
     * Puts the single resource in a list and passes it to ResourceStore.saveAll; null is ignored.
     */
    public void deleteRecords(AppResource resource) {
        if (resource != null) {
            ArrayList<AppResource> list = new ArrayList<>();
            list.add(resource);
            new ResourceStore(this.context2).saveAll(list);
        }
    }

    /**
     * Removes the resource from the lists the same way as removeResource, but then deletes its
     * download record by resourceId instead of calling the task's remove.
     */
    public void deleteResource(AppResource resource) {
        if (DataRegistry.resourceList.contains(resource)) {
            DataRegistry.resourceList.remove(resource);
        }
        if (DataRegistry.selectedList.contains(resource)) {
            moveToWaiting(resource);
            DataRegistry.selectedList.remove(resource);
        }
        if (DataRegistry.appList.contains(resource)) {
            DataRegistry.appList.remove(resource);
        }
        if (DataRegistry.taskQueue.contains(resource)) {
            DataRegistry.taskQueue.remove(resource);
        }
        NavigateDao.getInstance(this.context2).deleteDownloadRecord(this.db, resource.resourceId);
        this.handler.sendEmptyMessage(0);
    }

    /**
     * For a resource already in resourceList, moves it from appList back onto taskQueue, because
     * enqueue, reached through startDownload, only requests a drain for such a resource and would
     * not queue it. startDownload then builds a new DownloadTask.
     */
    public void retryDownload(AppResource resource) {
        if (DataRegistry.resourceList.contains(resource)) {
            if (DataRegistry.appList.contains(resource)) {
                DataRegistry.appList.remove(resource);
            }
            if (!DataRegistry.taskQueue.contains(resource)) {
                DataRegistry.taskQueue.add(resource);
            }
        }
        startDownload(resource);
    }
}

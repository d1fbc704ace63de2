/*
 * Calls the owning manager's drainQueue for every message, whatever its what value, so any post
 * starts queued downloads.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
    final AppDownloadManager owner;

    DownloadHandler(AppDownloadManager owner) {
        this.owner = owner;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        this.owner.drainQueue();
    }
}

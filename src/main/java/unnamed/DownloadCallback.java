package unnamed;

import com.jalvaza.navigate.model.AppResource;

/**
 * What a DownloadTask reports about its download; DownloadListener passes it on to the resource.
 * Every call comes on the main thread.
 */
public interface DownloadCallback {

	/** The size of the file, in bytes, once the server has given it. */
	void onStateChanged(int maxSize);

	/** The bytes saved so far. */
	void onProgress(int downloaded);

	/** The download stopped before its end; the message says why. */
	void onComplete(String message);

	/** The download is over; the resource leaves the download lists. */
	void onNext(AppResource resource);

	/** The file could not be fetched. */
	void onFailure();

	/** The resource's new status (1 queued, 2 stopped, 3 downloading, 4 paused, 5 downloaded). */
	void onDownloaded(int status);
}

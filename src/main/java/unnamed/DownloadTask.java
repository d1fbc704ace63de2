/*
 * Manages one download's lifecycle across threads. The synchronized start, pause, stop, reset and
 * remove change the flags and send statuses to the callback directly, while a worker thread
 * streams bytes and posts Report objects to the main handler. The worker keeps writing only while
 * running is true and it is still the current thread, and finish() lets exactly one side claim the
 * end. A pause or a restart therefore silences an older worker, and the saved temp file lets a
 * later start resume.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.jalvaza.navigate.model.AppResource;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The download of one app (the InstallInfo of its AppResource). A worker thread fetches url over
 * HTTP into the temp folder, going on from a partial file when there is one, and records the
 * length saved in the downloadrecord table. When the whole file is there it becomes
 * dir/&lt;package&gt;.apk and the callback is told status 5. Callbacks run on the main thread.
 */
public class DownloadTask implements InstallInfo {
	/**
	 * The whole file is fetched by one thread, recorded as thread 0 in the download record.
	 */
	private static final int THREAD_ID = 0;

	private final DownloadCallback callback;
	private final AppDownloadManager manager;
	private final Context context;
	private final AppResource resource;
	private final String dir;
	private final String name;
	private final String url;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean running = false;
	private volatile boolean removed = false;
	/**
	 * The worker of the latest start(). An older worker that sees a different thread here stops
	 * writing and reports nothing.
	 */
	private volatile Thread current;

	public DownloadTask(DownloadCallback callback, AppDownloadManager manager, Context context,
			AppResource resource, String dir, String name, String url) {
		this.callback = callback;
		this.manager = manager;
		this.context = context;
		this.resource = resource;
		this.dir = dir;
		this.name = name;
		this.url = url;
	}

	public File getFile() {
		return new File(dir, resource.appPackName + ".apk");
	}

	private File getTempFile() {
		return new File(AppStorageDirs.getTempDir(), resource.appPackName + ".apk");
	}

	@Override
	public synchronized void start() throws Exception {
		if (url == null || url.length() == 0) {
			throw new Exception(name + "下载地址为空");
		}
		// A second start while running does nothing, so one task never has two workers writing the
		// same temp file.
		if (running) {
			return;
		}
		running = true;
		removed = false;
		callback.onDownloaded(3);
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}, "download-" + resource.appPackName);
		current = worker;
		worker.start();
	}

	private void download() {
		SQLiteDatabase db = NavigateDao.getInstance(context).getDatabase(0);
		File temp = getTempFile();
		HttpURLConnection conn = null;
		boolean streaming = false;
		try {
			// The resume point is the temp file's length: with 3000 bytes saved, the request asks
			// for Range bytes=3000-.
			long done = temp.exists() ? temp.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			// A 200 means the server sent the whole file, so writing restarts at 0. A 206 keeps
			// the resume point, and any other code fails.
			if (code == HttpURLConnection.HTTP_OK) {
				done = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				throw new Exception("HTTP " + code);
			}
			// The content length of a partial reply covers only the rest: 3000 saved plus 7000
			// sent gives a total of 10000.
			long total = done + conn.getContentLength();
			NavigateDao.getInstance(context).saveDownloadRecord(db, resource.resourceId, THREAD_ID,
					(int) done, total);
			post(new Report(Report.MAX, (int) total));
			InputStream in = conn.getInputStream();
			// From here on, a failure counts as a cut stream and is reported as paused, so the
			// partial file can be resumed.
			streaming = true;
			RandomAccessFile out = new RandomAccessFile(temp, "rw");
			try {
				// Truncating to done drops the old bytes when a 200 reply restarted the file at 0.
				out.setLength(done);
				out.seek(done);
				byte[] buf = new byte[8192];
				int n;
				// Stops at the end of the stream, when pause, stop or remove clears running, or
				// when a newer start has replaced this worker.
				while (running && current == Thread.currentThread() && (n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					post(new Report(Report.PROGRESS, (int) done));
				}
			} finally {
				out.close();
				in.close();
			}
			NavigateDao.getInstance(context).updateDownloadedLength(db, resource.resourceId, (int) done);
			// False when the task was paused, stopped, removed or replaced: the partial file stays
			// in the temp folder and nothing is reported.
			if (!finish()) {
				return;
			}
			File file = getFile();
			file.getParentFile().mkdirs();
			if (file.exists()) {
				file.delete();
			}
			if (!temp.renameTo(file)) {
				throw new Exception("cannot move " + temp + " to " + file);
			}
			post(new Report(Report.DONE, 5));
		} catch (Exception e) {
			e.printStackTrace();
			// Errors are reported only if this worker still owns the task; after a pause they are
			// silent.
			if (finish()) {
				// A stream cut after it began leaves the partial file to go on from later.
				post(new Report(streaming ? Report.CUT : Report.FAILED, 0));
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void post(Report report) {
		mainHandler.post(report);
	}

	private synchronized boolean finish() {
		if (!running || current != Thread.currentThread()) {
			return false;
		}
		running = false;
		return true;
	}

	@Override
	public synchronized void pause() {
		if (running) {
			running = false;
			callback.onDownloaded(4);
		}
	}

	@Override
	public synchronized void stop() {
		if (running) {
			running = false;
			callback.onDownloaded(2);
		}
	}

	@Override
	public synchronized void reset() {
		running = false;
		removed = false;
		callback.onDownloaded(1);
	}

	@Override
	public synchronized void remove(int status) {
		running = false;
		removed = true;
		// A finished download keeps its file. Any other status deletes the partial temp file and
		// resets the download state to 0.
		if (status != 5) {
			getTempFile().delete();
			resource.setDownloadState(0);
		}
		resource.setAppStatus(status);
	}

	/** One report of the worker, run on the main thread. */
	private class Report implements Runnable {
		static final int MAX = 0, PROGRESS = 1, DONE = 2, FAILED = 3, CUT = 4;
		final int kind;
		final int value;

		Report(int kind, int value) {
			this.kind = kind;
			this.value = value;
		}

		@Override
		public void run() {
			if (removed) {
				return;
			}
			switch (kind) {
			case MAX:
				callback.onStateChanged(value);
				break;
			case PROGRESS:
				callback.onProgress(value);
				break;
			case DONE:
				callback.onDownloaded(value);
				callback.onNext(resource);
				break;
			case CUT:
				callback.onDownloaded(4);
				callback.onComplete(name + "下载中断");
				break;
			case FAILED:
				callback.onFailure();
				// A failed fetch hands the resource to the manager's removeResource with 0, the
				// same call a cancel makes in DownloadingAppAdapter.
				manager.removeResource(resource, 0);
				break;
			}
		}
	}
}

/*
 * A memory hit is answered at once. A miss is queued on a shared pool that tries the disk cache
 * and then the network. Results come back through a main-thread handler, which also writes
 * downloaded bitmaps to the cache, so cache writes happen only on the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads icons by URL through ImageCache. loadDrawable returns the drawable at once when the
 * memory cache holds it; otherwise it returns null, looks in the disk cache or downloads the
 * image on a worker thread, saves it to the cache and hands it to the callback on the main
 * thread. A URL that fails to load is not reported.
 */
public class AsyncImageLoader {

	/**
	 * At most three disk or network loads run at the same time; further requests wait in the
	 * pool's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static Drawable loadDrawable(final ImageCache cache, final String url,
			final DrawableCallback callback, final Context context) {
		if (url == null || url.length() == 0) {
			return null;
		}
		Bitmap cached = cache.getFromMemory(url);
		if (cached != null) {
			return new BitmapDrawable(context.getResources(), cached);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = cache.getBitmap(url);
				// Remembered so that a bitmap read back from disk is not written to the cache
				// again.
				final boolean fromDisk = bitmap != null;
				if (bitmap == null) {
					bitmap = download(url);
				}
				if (bitmap == null) {
					return;
				}
				final Bitmap loaded = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!fromDisk) {
							cache.saveBitmap(url, loaded);
						}
						if (callback != null) {
							callback.onImageLoaded(new BitmapDrawable(context.getResources(), loaded), url);
						}
					}
				});
			}
		});
		// Null here means the callback fires later, unless the image cannot be had, in which case
		// it never fires.
		return null;
	}

	/** The same, for callers that pass the item the icon belongs to; the item is not needed. */
	public static Drawable loadDrawable(ImageCache cache, String url, DrawableCallback callback,
			Object item, Context context) {
		return loadDrawable(cache, url, callback, context);
	}

	static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading get 15 seconds each; a timeout ends in the catch below and
			// yields null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			try {
				// decodeStream gives null when the bytes are not an image, and the worker treats
				// that like a failed download.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

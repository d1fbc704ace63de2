/*
 * Checks the image cache first and downloads only on a miss, then on the main thread saves only
 * freshly downloaded bitmaps back and reports start and result to the callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Loads one icon (execute(url)) from the image cache, or from the network into the cache, and
 * hands it to its callback on the main thread.
 */
public class IconLoadTask extends AsyncTask<String, Void, Bitmap> {
	private final BitmapLoadCallback callback;
	private final ImageCache cache;
	private String url;
	private boolean fromNetwork;

	public IconLoadTask(BitmapLoadCallback callback, ImageCache cache) {
		this.callback = callback;
		this.cache = cache;
	}

	@Override
	protected void onPreExecute() {
		callback.onLoadStart();
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		url = urls[0];
		// A null or empty url yields null with no cache or network access, but the callback still
		// gets onBitmapLoaded(null).
		if (url == null || url.length() == 0) {
			return null;
		}
		Bitmap bitmap = cache.getBitmap(url);
		if (bitmap == null) {
			bitmap = AsyncImageLoader.download(url);
			fromNetwork = bitmap != null;
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (fromNetwork) {
			cache.saveBitmap(url, bitmap);
		}
		callback.onBitmapLoaded(bitmap);
	}
}

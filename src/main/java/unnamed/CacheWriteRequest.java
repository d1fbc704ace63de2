/*
 * Carries one key and bitmap, with the owning ImageCache, to a disk write.
 */
package unnamed;

import android.graphics.Bitmap;

class CacheWriteRequest {
	final ImageCache cache;
	public String key;
	public Bitmap bitmap;

	public CacheWriteRequest(ImageCache imageCache, String key, Bitmap bitmap) {
		cache = imageCache;
		this.key = key;
		this.bitmap = bitmap;
	}
}

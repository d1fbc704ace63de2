/*
 * Callback that the adapters implement to set a fetched icon once AsyncImageLoader delivers it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Told by AsyncImageLoader, on the main thread, when an image it had to fetch is loaded.
 */
public interface DrawableCallback {
	void onImageLoaded(Drawable drawable, String url);
}

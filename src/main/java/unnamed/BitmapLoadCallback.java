/*
 * A two-step listener: first the start notice, then the loaded bitmap or null.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Told when an IconLoadTask starts and what it loaded (null when the icon could not be had).
 */
public interface BitmapLoadCallback {
	void onLoadStart();

	void onBitmapLoaded(Bitmap bitmap);
}

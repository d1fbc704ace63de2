/*
 * Puts a loaded drawable into the ImageView this callback was created for; the url argument plays
 * no part.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class CategoryIconCallback implements DrawableCallback {
	final CategoryAdapter adapter;
	private final ImageView icon;

	CategoryIconCallback(CategoryAdapter adapter, ImageView icon) {
		this.adapter = adapter;
		this.icon = icon;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		this.icon.setImageDrawable(drawable);
	}
}

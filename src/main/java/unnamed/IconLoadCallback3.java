package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jalvaza.navigate.model.AppResource;

// 图片加载完成
class IconLoadCallback3 implements DrawableCallback {

	private final ImageView imageView;
	final ResourceAdapter adapter;

	IconLoadCallback3(ResourceAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	/**
	 * Sets the drawable into the view captured when loading began, unless the recycled view now
	 * shows an app with another icon URL.
	 */
	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		if (!imageUrl.equals(((AppResource) this.imageView.getTag()).iconUrl)) {
			return;
		}
		this.imageView.setImageDrawable(drawable);
	}
}

package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

// 图片加载完成
class IconLoadCallback3 implements DrawableCallback {

	private final ImageView imageView;
	final ResourceAdapter adapter;

	IconLoadCallback3(ResourceAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	/**
	 * Sets the drawable into the view captured when loading began. The URL is not compared, so a
	 * recycled view gets whatever arrives.
	 */
	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		this.imageView.setImageDrawable(drawable);
	}
}

package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jalvaza.navigate.model.AppResource;

	// 图标加载回调
	class IconLoadCallback2 implements DrawableCallback {
		private final ImageView imageView;
		final AppListAdapter adapter;

		IconLoadCallback2(final AppListAdapter adapter,final ImageView view) {
			this.adapter = adapter;
			this.imageView = view;
		}

		@Override
		public void onImageLoaded(Drawable drawable, String url) {
			// Sets the drawable into the ImageView captured when the request was made, unless the
			// recycled row now shows an app with another icon.
			if (!url.equals(((AppResource) this.imageView.getTag()).iconUrl)) {
				return;
			}
			this.imageView.setImageDrawable(drawable);
		}
	}

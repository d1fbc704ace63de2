package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts an asynchronously loaded icon on the ImageView that was passed in when loadIcon made the
 * request.
 */
class ImageLoadCallback implements DrawableCallback {

    final AppListAdapter2 adapter;
    private final ImageView imageView;

    ImageLoadCallback(AppListAdapter2 adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String iconUrl) {
        imageView.setImageDrawable(drawable);
    }

}

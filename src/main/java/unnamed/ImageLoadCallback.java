package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jalvaza.navigate.model.AppResource;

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
        // A recycled row that now shows an app with another icon keeps that one.
        if (!iconUrl.equals(((AppResource) imageView.getTag()).iconUrl)) {
            return;
        }
        imageView.setImageDrawable(drawable);
    }

}

/*
 * Receives a drawable when an image load completes and sets it as the background of the handler's
 * activity's small search icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class BackgroundIconCallback implements DrawableCallback {
    final IconLoadHandler handler;

    BackgroundIconCallback(IconLoadHandler iconloadhandler) {
        handler = iconloadhandler;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String s) {
        handler.activity.searchIcon.setBackgroundDrawable(drawable);
    }
}

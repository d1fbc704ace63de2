/*
 * Receives a drawable when an image load completes and sets it as the background of the handler's
 * activity's large search icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class LogoCallback implements DrawableCallback {
    final IconLoadHandler handler;

    LogoCallback(IconLoadHandler iconloadhandler) {
        handler = iconloadhandler;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String s) {
        handler.activity.searchIconBig.setBackgroundDrawable(drawable);
    }
}

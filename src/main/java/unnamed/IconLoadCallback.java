/*
 * Async image callback that puts a downloaded icon into one grid cell's logo view.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class IconLoadCallback implements DrawableCallback {
  private final UrlItemViewHolder holder;
  final UrlGridAdapter adapter;

  IconLoadCallback(final UrlGridAdapter adapter,final UrlItemViewHolder holder) {
    this.adapter=adapter;
    this.holder = holder;
  }

  @Override
  public void onImageLoaded(Drawable icon, String imgUrl) {
    // The imgUrl argument is not checked. The drawable goes to the holder captured when the
    // callback was created.
    holder.logo.setImageDrawable(icon);
  }
}

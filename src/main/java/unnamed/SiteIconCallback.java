/*
 * Receives a finished icon download and sets it on the row views captured at creation; the adapter
 * reference is kept but never read.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class SiteIconCallback implements DrawableCallback {
	final SiteAdapter adapter;
	private final ViewHolder holder;

	SiteIconCallback(SiteAdapter adapter, ViewHolder viewHolder) {
		this.adapter = adapter;
		holder = viewHolder;
	}
	
	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		holder.icon.setImageDrawable(drawable);
	}
}

/*
 * Sets an asynchronously loaded icon on the logo view of the ViewHolder4 captured when a
 * UrlCustomAdapter cell requested it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class ImageLoadCallback2 implements DrawableCallback {
	   //The ViewHolder4 for this callback
	   private final ViewHolder4 holder;
	   final UrlCustomAdapter adapter;

	   ImageLoadCallback2(UrlCustomAdapter adap, ViewHolder4 holder){
		adapter = adap;
	     this.holder = holder;
	  }
	   
	   public void onImageLoaded(Drawable logo, String url) {
	     holder.logoView.setImageDrawable(logo);
	   }
}

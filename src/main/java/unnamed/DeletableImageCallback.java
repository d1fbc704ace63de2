/*
 * Takes an asynchronously loaded icon and sets it on the icon view of the ViewHolder captured when
 * the load was requested.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class DeletableImageCallback implements DrawableCallback
{
   //The ViewHolder for this callback
   private final ViewHolder holder;
   final DeletableQueryAdapter adapter;

   DeletableImageCallback(DeletableQueryAdapter adap, ViewHolder holder){
	   adapter = adap;
     this.holder = holder;
  }
   
   public void onImageLoaded(Drawable logo, String url) {
     this.holder.icon.setImageDrawable(logo);
   }
}

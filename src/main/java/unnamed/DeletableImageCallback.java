package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Puts a late-loaded icon into the holder's icon view, like ImageLoadCallback2.
 */
class DeletableImageCallback implements DrawableCallback
{
   //The ViewHolder for this callback
   private final ViewHolder3 holder;
   final DeletableQueryAdapter adapter;

   DeletableImageCallback(DeletableQueryAdapter adap, ViewHolder3 holder){
	   adapter = adap;
     this.holder = holder;
  }
   
   public void onImageLoaded(Drawable logo, String url) {
     this.holder.icon.setImageDrawable(logo);
   }
}

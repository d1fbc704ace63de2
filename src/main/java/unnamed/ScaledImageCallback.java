/*
 * When an image finishes loading, finds the list's ImageView tagged with its url and scales the
 * bitmap so it covers the view. The scaled bitmap is cropped to the view's size from the top-left,
 * its corners are rounded, and the result is cached under the url and shown. The two branches
 * differ only in the scale factor. Memory errors while scaling or cropping recycle the bitmap
 * involved and request a garbage collection instead of propagating.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import android.view.View;
class ScaledImageCallback implements NewsListAdapter.ImageCallback {
    final NewsListAdapter owner;

    ScaledImageCallback(NewsListAdapter owner) {
        this.owner = owner;
    }

    @Override // unnamed.NewsListAdapter.ImageCallback
    public void onImageLoaded(Bitmap bitmap, String url) {
        ImageView imageView = (ImageView) this.owner.listView.findViewWithTag(url);
        // The companion view carries the url with c appended; it is hidden once the image is
        // shown.
        ImageView coverView = (ImageView) this.owner.listView.findViewWithTag(new StringBuilder(String.valueOf(url)).append("c").toString());
        // Nothing happens when no view with this tag is in the list or the bitmap is null.
        if (imageView != null && bitmap != null) {
            int containerWidth = imageView.getWidth();
            int containerHeight = imageView.getHeight();
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            // Scale by width when that covers the view's height, otherwise scale by height
            if ((float) containerWidth / bmpWidth * bmpHeight >= containerHeight) {
                // Example: a 200x100 view and a 400x300 bitmap give 200/400*300 = 150 >= 100, so
                // the scale is 0.5 and the scaled bitmap is 200x150.
                float scale = (float) containerWidth / bmpWidth;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                Bitmap scaledBmp = null;
                try {
                    // On a memory error the source is recycled and scaledBmp stays null, so no
                    // cropped bitmap is made.
                    scaledBmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
                } catch (OutOfMemoryError e) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                    System.gc();
                }
                // The source is freed once scaled, except at scale 1, where createBitmap may hand
                // back the source itself.
                if (bitmap != null && !bitmap.isRecycled() && scale != 1.0f) {
                    bitmap.recycle();
                }
                Bitmap croppedBmp = null;
                try {
                    if (scaledBmp != null && !scaledBmp.isRecycled()) {
                        // Cropping from 0,0 keeps the top-left area; the 200x150 bitmap from the
                        // example becomes 200x100.
                        croppedBmp = Bitmap.createBitmap(scaledBmp, 0, 0, containerWidth, containerHeight, (Matrix) null, false);
                    }
                } catch (OutOfMemoryError e2) {
                    if (scaledBmp != null && !scaledBmp.isRecycled()) {
                        scaledBmp.recycle();
                        scaledBmp = null;
                    }
                    System.gc();
                } catch (Exception e3) {
                    if (scaledBmp != null && !scaledBmp.isRecycled()) {
                        scaledBmp.recycle();
                        scaledBmp = null;
                    }
                    System.gc();
                }
                // The scaled intermediate is freed once the crop exists.
                if (scaledBmp != null && !scaledBmp.isRecycled()) {
                    scaledBmp.recycle();
                }
                // The adapter rounds the corners with an argument of 6 before the result is
                // cached.
                Bitmap showBmp = this.owner.roundCorner(croppedBmp, 6);
                if (showBmp != null && !showBmp.isRecycled()) {
                    // Cached under the url, the same key as the view's tag.
                    this.owner.imageLoader.cache.put(url, showBmp);
                }
                Logger.debug("NewsImageCache", "缓存池现在的大小：" + url + "-->" + this.owner.imageLoader.cache.size());
                if (showBmp.isRecycled()) {
                    return;
                }
                if (coverView != null) {
                    // The companion view is hidden so that it does not cover the loaded image.
                    coverView.setVisibility(View.GONE);
                }
                imageView.setImageBitmap(showBmp);
                return;
            }
            // Here scaling by width would leave the image shorter than the view. Example: a
            // 200x200 view and a 400x100 bitmap give 200/400*100 = 50 < 200, so scale2 is 2, the
            // bitmap becomes 800x200 and is cropped to its left 200x200.
            float scale2 = (float) containerHeight / bmpHeight;
            Matrix matrix2 = new Matrix();
            matrix2.postScale(scale2, scale2);
            Bitmap scaledBmp2 = null;
            try {
                scaledBmp2 = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix2, true);
            } catch (OutOfMemoryError e4) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
                System.gc();
            }
            // As in the width branch, the source is kept when the scale is exactly 1.
            if (bitmap != null && !bitmap.isRecycled() && scale2 != 1.0f) {
                bitmap.recycle();
            }
            Bitmap croppedBmp2 = null;
            try {
                if (scaledBmp2 != null && !scaledBmp2.isRecycled()) {
                    croppedBmp2 = Bitmap.createBitmap(scaledBmp2, 0, 0, containerWidth, containerHeight, (Matrix) null, false);
                }
            } catch (OutOfMemoryError e5) {
                if (scaledBmp2 != null && !scaledBmp2.isRecycled()) {
                    scaledBmp2.recycle();
                    scaledBmp2 = null;
                }
                System.gc();
            } catch (Exception e6) {
                if (scaledBmp2 != null && !scaledBmp2.isRecycled()) {
                    scaledBmp2.recycle();
                    scaledBmp2 = null;
                }
                System.gc();
            }
            // The intermediate is freed once the crop exists, as in the width branch.
            if (scaledBmp2 != null && !scaledBmp2.isRecycled()) {
                scaledBmp2.recycle();
            }
            Bitmap showBmp2 = this.owner.roundCorner(croppedBmp2, 6);
            if (showBmp2 != null && !showBmp2.isRecycled()) {
                this.owner.imageLoader.cache.put(url, showBmp2);
            }
            Logger.debug("NewsImageCache", "缓存池现在的大小：" + url + "-->" + this.owner.imageLoader.cache.size());
            if (showBmp2.isRecycled()) {
                return;
            }
            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }
            imageView.setImageBitmap(showBmp2);
        }
    }
}

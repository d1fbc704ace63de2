package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.jalvaza.navigate.R;

class IconBitmapCallback implements BitmapLoadCallback {

	final AppSearchResultAdapter adapter;

	private final AppItemHolder2 holder;

	/** The item the icon view showed when the load began. */
	private final Object item;

	IconBitmapCallback(AppSearchResultAdapter adapter, AppItemHolder2 holder) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = holder.iconView.getTag();
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// A row recycled for another item meanwhile keeps that item's icon.
		if (this.holder.iconView.getTag() != this.item) {
			return;
		}
		// A null bitmap falls back to the app_icon placeholder.
		if (bitmap == null) {
			this.holder.iconView.setImageDrawable(this.adapter.context
					.getResources().getDrawable(R.drawable.app_icon));
		} else {
			// Built without Resources, so the bitmap's density is not matched to the screen's.
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			this.holder.iconView.setImageDrawable(drawable);
		}
	}
}

/*
 * Feeds CategoryInfo entries to a grid, showing each one's name and an icon. The icon is fetched
 * through AsyncImageLoader with ImageCache, and a bundled placeholder shows until the image
 * arrives. setItems swaps in a whole new list and notifies the view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.LinkedList;

class CategoryAdapter extends BaseAdapter{
	final CategoryFragment categoryFragment;
	private LinkedList items = new LinkedList();

	public CategoryAdapter(CategoryFragment categoryFragment, LinkedList infoItems) {
		this.categoryFragment = categoryFragment;
		this.items = infoItems;
	}

	/**
	 * A cached drawable is shown at once. On a miss the placeholder is set, and
	 * CategoryIconCallback replaces it when loading finishes.
	 */
	private void loadIcon(CategoryInfo resource, ImageView icon) {
		Drawable cacheImage = AsyncImageLoader.loadDrawable(
				ImageCache.getInstance(this.categoryFragment.context), resource.iconUrl,
				new CategoryIconCallback(this, icon), this.categoryFragment.context);
		if (cacheImage == null)
			icon.setImageDrawable(this.categoryFragment.context.getResources().getDrawable(
					R.drawable.bing));
		else
			icon.setImageDrawable(cacheImage);
	}

	/**
	 * The given list becomes the backing list itself, so the caller's list object is the one
	 * displayed.
	 */
	public void setItems(LinkedList items2) {
		this.items = items2;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryInfo resource = (CategoryInfo) this.items.get(position);
		// A new row is inflated on every call and convertView is ignored. Each icon callback
		// therefore writes into a view that belongs to one position only.
		View view = LayoutInflater.from(this.categoryFragment.getActivity()).inflate(
				R.layout.app_find_classfy_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_name);
		ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
		tv.setText(resource.name);
		loadIcon(resource, icon);
		return view;
	}
}

/*
 * Adapter for a folder's recommended-app strip. It keeps the apps in the inherited items list,
 * reports the count to an IndexCallback after every change, and hands the tapped app to the detail
 * page through a static field.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_WebDetailActivity;
import com.jalvaza.navigate.model.AppResource;

import java.util.LinkedList;

/**
 * The recommended-apps strip of a folder: one column per app, each an icon from the server and a
 * name. A tap opens the app's detail page (App_WebDetailActivity reads ApiUrls.selectedApp).
 * After each change the callback is given the number of apps, so the strip can be made that many
 * columns wide.
 */
public class GridAdapter extends ItemListAdapter implements View.OnClickListener {
	private final Activity activity;

	public GridAdapter(Activity activity) {
		this.activity = activity;
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list: it clears, then reuses addResources, so the callback and the redraw
	 * happen once.
	 */
	public void setResources(LinkedList list, IndexCallback callback) {
		items.clear();
		addResources(list, callback);
	}

	/**
	 * A null list adds nothing but still reports the count. For example, 3 apps already shown plus
	 * 2 new ones reports 5.
	 */
	public void addResources(LinkedList list, IndexCallback callback) {
		if (list != null) {
			items.addAll(list);
		}
		callback.onIndexSelected(items.size());
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused; a new cell is inflated only when none is given.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.grid_item_simple, null);
		}
		AppResource resource = (AppResource) getItem(position);
		final ImageView icon = (ImageView) convertView.findViewById(R.id.res_icon);
		((TextView) convertView.findViewById(R.id.res_name)).setText(resource.appName);
		// The state badge is always hidden in this strip.
		convertView.findViewById(R.id.state_icon).setVisibility(View.GONE);
		Drawable cached = AsyncImageLoader.loadDrawable(ImageCache.getInstance(activity),
				resource.iconUrl, new DrawableCallback() {
					@Override
					public void onImageLoaded(Drawable drawable, String url) {
						icon.setImageDrawable(drawable);
					}
				}, activity);
		// The cached drawable shows at once; without one, the default icon shows until the
		// loader's callback replaces it.
		icon.setImageDrawable(cached != null ? cached : activity.getResources().getDrawable(R.drawable.app_icon));
		convertView.setTag(resource);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// The selection must be stored before the activity starts, since the detail page reads it
		// from this static field.
		ApiUrls.selectedApp = (AppResource) view.getTag();
		activity.startActivity(new Intent(activity, App_WebDetailActivity.class));
	}
}

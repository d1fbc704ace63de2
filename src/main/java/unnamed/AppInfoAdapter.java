/*
 * Binds AppItem3 entries to rows of the multi-search results, reusing recycled rows. The list is
 * kept in the items field inherited from ItemListAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.List;

/** Installed items matching the multi-search text: icon and name. */
public class AppInfoAdapter extends ItemListAdapter {
	private final Context context;

	public AppInfoAdapter(Context context, List<AppItem3> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row keeps the layout
			// parameters the list gives it.
			convertView = LayoutInflater.from(context).inflate(R.layout.mutisearch_app_item, parent, false);
		}
		AppItem3 app = (AppItem3) items.get(position);
		((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(app.icon);
		((TextView) convertView.findViewById(R.id.simple_item_1)).setText(app.name);
		return convertView;
	}
}

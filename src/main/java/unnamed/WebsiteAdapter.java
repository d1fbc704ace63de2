/*
 * Binds each bundled site to a reusable row: its name, an added-mark that is shown or kept
 * invisible, the site stored on the mark's tag, and one shared click listener on the whole row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.response.OftenUrlNavigateInfo;


/**
 * The bundled sites of one class on the add-site screen, each marked when added. A tap goes to
 * the click listener with the site on the mark's tag.
 */
public class WebsiteAdapter extends ItemListAdapter {
	private final Context context;
	private View.OnClickListener clickListener;

	public WebsiteAdapter(Context context) {
		this.context = context;
	}

	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled, so every field below is set again on each bind and no row shows
			// the previous site.
			convertView = LayoutInflater.from(context).inflate(R.layout.website_add_item, null);
		}
		OftenUrlNavigateInfo site = (OftenUrlNavigateInfo) items.get(position);
		((TextView) convertView.findViewById(R.id.item_text)).setText(site.name);
		ImageView mark = (ImageView) convertView.findViewById(R.id.selected_url_icon);
		mark.setTag(site);
		// INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whether a site
		// is added or not.
		mark.setVisibility(site.isAdd ? View.VISIBLE : View.INVISIBLE);
		convertView.setOnClickListener(clickListener);
		return convertView;
	}
}

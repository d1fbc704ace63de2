/*
 * Grid adapter of site names for the websites tab. The constructor used decides whether each cell
 * gets its own click listener bound to the site's URL, or none at all.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvaza.navigate.model.response.DefaultUrlNavigate;
import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.ui.UrlNavigateActivity2;


/**
 * One grid cell per site (its name) of the websites tab; a tap opens the site. Built on a plain
 * context, the cells leave the tap to the grid's item listener.
 */
public class NavigateAdapter extends ItemListAdapter {
	final UrlNavigateActivity2 activity;
	final SpiritUrlNavigateActivity spirit;
	final Context context;

	public NavigateAdapter(UrlNavigateActivity2 activity) {
		this.activity = activity;
		this.spirit = null;
		this.context = activity;
	}

	public NavigateAdapter(SpiritUrlNavigateActivity spirit) {
		this.activity = null;
		this.spirit = spirit;
		this.context = spirit;
	}

	/**
	 * With neither screen set, cells get no listener, so taps go to the grid's item click
	 * listener.
	 */
	NavigateAdapter(Context context) {
		this.activity = null;
		this.spirit = null;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefaultUrlNavigate site = (DefaultUrlNavigate) items.get(position);
		// Only TextViews are reused, and the listener is replaced on each bind, so a recycled cell
		// never opens the previous site.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		// The padding is in raw pixels, and the single line keeps long names from making the cell
		// taller.
		view.setPadding(0, 14, 0, 14);
		view.setTextColor(0xFF222222);
		view.setText(site.name);
		if (activity != null) {
			view.setOnClickListener(new UrlClickListener(activity, site.url));
		} else if (spirit != null) {
			view.setOnClickListener(new UrlClickListener(spirit, site.url));
		}
		return view;
	}
}

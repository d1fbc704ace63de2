package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvaza.navigate.model.response.DefaultUrlNavigate;
import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.ui.UrlNavigateActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * One grid cell per site (its name) of the websites tab; a tap opens the site. Built on a plain
 * context, the cells leave the tap to the grid's item listener.
 */
public class NavigateAdapter extends BaseAdapter {
	final UrlNavigateActivity2 activity;
	final SpiritUrlNavigateActivity spirit;
	final Context context;
	List items = new ArrayList();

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

	NavigateAdapter(Context context) {
		this.activity = null;
		this.spirit = null;
		this.context = context;
	}

	public void setData(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefaultUrlNavigate site = (DefaultUrlNavigate) items.get(position);
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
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

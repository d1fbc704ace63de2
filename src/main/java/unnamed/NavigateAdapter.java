package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvaza.navigate.model.response.DefaultUrlNavigate;
import com.jalvaza.navigate.ui.UrlNavigateActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * One grid cell per site (its name) of the websites tab; a tap opens the site.
 */
public class NavigateAdapter extends BaseAdapter {
	final UrlNavigateActivity2 activity;
	List items = new ArrayList();

	public NavigateAdapter(UrlNavigateActivity2 activity) {
		this.activity = activity;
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
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		view.setPadding(0, 14, 0, 14);
		view.setTextColor(0xFF222222);
		view.setText(site.name);
		view.setOnClickListener(new UrlClickListener(activity, site.url));
		return view;
	}
}

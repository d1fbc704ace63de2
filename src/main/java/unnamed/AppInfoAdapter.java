package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.List;

/** Installed apps matching the multi-search text: icon and name. */
public class AppInfoAdapter extends BaseAdapter {
	private final Context context;
	private final List<AppItem3> apps;

	public AppInfoAdapter(Context context, List<AppItem3> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mutisearch_app_item, parent, false);
		}
		AppItem3 app = apps.get(position);
		((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(app.icon);
		((TextView) convertView.findViewById(R.id.simple_item_1)).setText(app.name);
		return convertView;
	}
}

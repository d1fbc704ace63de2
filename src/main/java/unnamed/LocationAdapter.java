/*
 * Fixed five-entry adapter for the nearby screen's category row, which draws each name as a
 * centred blue TextView built in code.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The top row of the nearby screen: the five category names it offers.
 */
public class LocationAdapter extends BaseAdapter {
	private static final String[] NAMES = { "餐饮", "酒店", "娱乐", "交通", "生活" };
	private final Context context;

	public LocationAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled view only when it is a TextView, otherwise creates one, and reapplies
		// all styling each time.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		// The padding is in raw pixels, not dp.
		view.setPadding(0, 16, 0, 16);
		view.setTextColor(0xFF2F6FD0);
		view.setText(NAMES[position]);
		return view;
	}
}

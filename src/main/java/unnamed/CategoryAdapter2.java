/*
 * An adapter over a fixed string array that shows each string as a centred, grey TextView.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The keywords of one nearby category (six, e.g. "火锅", "KTV"), one cell each.
 */
public class CategoryAdapter2 extends BaseAdapter {
	private final String[] items;
	private final Context context;

	public CategoryAdapter2(String[] items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused; a null or other view is replaced by a new one. The
		// styling is applied again on every call.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		// The padding is 12 pixels top and bottom, in raw pixels, not dp.
		view.setPadding(0, 12, 0, 12);
		view.setTextColor(0xFF333333);
		view.setText(items[position]);
		return view;
	}
}

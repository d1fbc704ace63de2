/*
 * Adapts a list of CityItem objects to list rows, each showing the city name and code in two text
 * views of a shared item layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter{

	private List items = new ArrayList();
	private Context context;
	private LayoutInflater inflater;
	
	public CityListAdapter(Context _context, List _items) {
		// The caller's list is stored as given, so later changes to it appear once
		// notifyDataSetChanged is called.
		items = _items;
		context = _context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int id) {
		return items.get(id);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the row id, so ids change when items move.
		return id;
	}

	@Override
	public View getView(int id, View view, ViewGroup parent) {
		// Every element must be a CityItem, or this cast throws ClassCastException.
		CityItem cityItem = (CityItem) items.get(id);
		// Reuses a recycled row when one is passed in; only a fresh row is inflated.
		if (view == null) {
			view = inflater.inflate(R.layout.pytoname_item, null);
		}
		TextView textview_name = (TextView) view.findViewById(R.id.ydtext1);
		TextView textview_code = (TextView) view.findViewById(R.id.ydtext2);
		textview_name.setText(cityItem.getName());
		textview_code.setText(cityItem.getCode());
		return view;
	}

}

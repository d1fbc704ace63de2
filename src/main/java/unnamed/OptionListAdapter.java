/*
 * Renders a list of option strings, each optionally headed by a section title, and shows a check
 * image beside the option equal to the city being picked. The current city is read from AppState
 * flags on every getView call, so the check follows whichever picking mode is active when the rows
 * are drawn.
 */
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

public class OptionListAdapter extends BaseAdapter{

	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Parallel to values: one Integer per row, either an index into names for a header above that
	 * row or a negative number for no header.
	 */
	private List nameIndexes;
	private List values;
	private String[] names;
	
	public OptionListAdapter(Context _context, List _values, List _nameIndexes, String[] list_names) {
		context = _context;
		values = _values;
		nameIndexes = _nameIndexes;
		names = list_names;
	}
	
	
	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int id) {
		return values.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int id, View view, ViewGroup parent) {
		String filter = null;
		// The inflater is created on first use rather than in the constructor.
		if (inflater == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		if (view == null) {
			view = inflater.inflate(R.layout.maillist_item, null, false);
		}
		TextView textview_title1 = (TextView) view.findViewById(R.id.mainlist_item_tv01);
		// E.g. nameIndexes [0, -1, -1, 1] shows names[0] above row 0 and names[1] above row 3,
		// while rows 1 and 2 hide the header.
		if (((Integer)nameIndexes.get(id)).intValue() >= 0) {
			textview_title1.setVisibility(View.VISIBLE);
			textview_title1.setText(names[((Integer)nameIndexes.get(id)).intValue()]);
		}else {
			textview_title1.setVisibility(View.GONE);
		}
		
		// Flags are tested in this order and the first true one picks the filter; if none is set
		// the filter stays null and no row is checked, because equals(null) is false.
		if (AppState.isPickingFromCity) {
			filter = AppState.fromCity;
		}else if (AppState.isPickingToCity) {
			filter = AppState.toCity;
		}else if (AppState.isPickingOriginCity) {
			filter = AppState.originCity;
		}else if (AppState.isPickingDestinationCity) {
			filter = AppState.destinationCity;
		}else if (AppState.isPickingCity) {
			filter = AppState.pickedCity;
		}else if (AppState.isPickingTrainStart) {
			filter = AppState.trainStartCity;
		}else if (AppState.isPickingTrainArrive) {
			filter = AppState.trainArriveCity;
		}
		ImageView image_checked = (ImageView) view.findViewById(R.id.image_checklist);
		// Each value must be a String; visibility is set in both branches because a recycled row
		// may still carry the previous row's state.
		if (((String)values.get(id)).equals(filter)) {
			image_checked.setVisibility(View.VISIBLE);
		}else {
			image_checked.setVisibility(View.GONE);
		}
		
		TextView textview_title2 = (TextView) view.findViewById(R.id.mainlist_item_tv02);
		textview_title2.setText((CharSequence)values.get(id));
		return view;
	}

}

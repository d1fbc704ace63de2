/*
 * Base adapter that holds a replaceable list, leaving subclasses only getView to supply.
 */
package unnamed;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over items: one row per item, in order, its position as its id. */
public abstract class ItemListAdapter extends BaseAdapter {
	protected List items = new ArrayList();

	/**
	 * Stores the given reference rather than a copy and redraws; a null list counts as zero rows
	 * through getCount.
	 */
	public void setData(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

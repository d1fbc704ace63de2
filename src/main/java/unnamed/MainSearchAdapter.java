/*
 * Adapter of plain strings that reuses recycled rows and only sets each row's text from the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.List;

/** The multi-search page's history rows (the last one is the clear-history command). */
public class MainSearchAdapter extends ItemListAdapter {
	private final Context context;

	public MainSearchAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row keeps its layout
			// parameters and the list adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.mutisearch_word_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.simple_item_1)).setText((String) items.get(position));
		return convertView;
	}
}

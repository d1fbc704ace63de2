/*
 * Fills each row of the shared word-item layout with one ContactResult's name and number.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.List;

/** Contacts matching the multi-search text: name and number. */
public class ContactAdapter extends ItemListAdapter {
	private final Context context;

	public ContactAdapter(Context context, List<ContactResult> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is given; the text is set on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mutisearch_word_item, parent, false);
		}
		ContactResult c = (ContactResult) items.get(position);
		((TextView) convertView.findViewById(R.id.simple_item_1)).setText(c.getName() + "  " + c.getNumber());
		return convertView;
	}
}

package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.List;

/** Contacts matching the multi-search text: name and number. */
public class ContactAdapter extends BaseAdapter {
	private final Context context;
	private final List<ContactResult> contacts;

	public ContactAdapter(Context context, List<ContactResult> contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mutisearch_word_item, parent, false);
		}
		ContactResult c = contacts.get(position);
		((TextView) convertView.findViewById(R.id.simple_item_1)).setText(c.getName() + "  " + c.getNumber());
		return convertView;
	}
}

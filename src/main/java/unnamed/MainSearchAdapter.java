package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.List;

/** The multi-search page's history rows (the last one is the clear-history command). */
public class MainSearchAdapter extends BaseAdapter {
	private final Context context;
	private final List words;

	public MainSearchAdapter(Context context, List words) {
		this.context = context;
		this.words = words;
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return words.get(position);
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
		((TextView) convertView.findViewById(R.id.simple_item_1)).setText((String) words.get(position));
		return convertView;
	}
}

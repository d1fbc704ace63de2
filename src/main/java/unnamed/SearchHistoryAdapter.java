/*
 * Lists stored search queries, plus a trailing clear-history row when one was appended, and gives
 * each row two listeners: the title runs a query or clears everything, and the delete icon removes
 * one entry. The history list is shared with those listeners, which change it and call
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
	Context context;
	ArrayList history;
	QuerySelectListener historyListener;
	private LayoutInflater inflater;
	SQLiteDatabase database;

	public SearchHistoryAdapter(Context context, ArrayList history,
			QuerySelectListener listener) {
		this.context = context;
		this.history = history;
		this.historyListener = listener;
		// 获取SQLitedatabase
		NavigateDao dao = NavigateDao.getInstance(this.context);
		// The database opened here is the one the listeners pass to the DAO when deleting history.
		database = dao.getDatabase(1);

	}

	@Override
	public int getCount() {
		return history.size();
	}

	@Override
	public Object getItem(int position) {
		return history.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Only new rows are inflated; recycled rows are rebound, including fresh listeners that
		// carry the current position.
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.appsearchhistory_item, null);
		}
		TextView title = (TextView) convertView
				.findViewById(R.id.simple_item_1);
		title.setText((CharSequence) history.get(position));
		ImageView delete = (ImageView) convertView
				.findViewById(R.id.simple_item_2);
		// The last row with the clear-history label is centred and hides its delete icon, so it
		// cannot be removed on its own.
		if (title.getText().toString().equals("清除历史记录")
				&& position == (history.size() - 1)) {
			delete.setVisibility(View.GONE);
			title.setGravity(Gravity.CENTER);
		} else {
			delete.setVisibility(View.VISIBLE);
			title.setGravity(Gravity.LEFT);
			title.setGravity(Gravity.CENTER_VERTICAL);
		}
		delete.setOnClickListener(new HistoryRemoveListener(this,position,title));
		title.setOnClickListener(new HistoryItemClickListener(this,title,position));
		return convertView;
	}
}

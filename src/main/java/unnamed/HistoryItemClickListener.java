/*
 * Handles taps on a search-history row title, either clearing all history or running the row's
 * text as a new query through the adapter's listener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class HistoryItemClickListener implements View.OnClickListener {

	final SearchHistoryAdapter adapter;
	private final TextView label;
	private final int position;

	HistoryItemClickListener(SearchHistoryAdapter adapter, TextView title,
			int pos) {
		this.adapter = adapter;
		this.label = title;
		this.position = pos;
	}

	@Override
	public void onClick(View view) {
		// Only the last row carrying the clear-history label counts as the clear-all entry; a
		// stored query with that text elsewhere is searched normally.
		if (label.getText().toString().equals("清除历史记录")
				&& position == (adapter.history.size() - 1)) {

			// 清除全部历史记录
			adapter.history.clear();
			adapter.notifyDataSetChanged();
			NavigateDao.getInstance(adapter.context).deleteSearchHistory(this.adapter.database);
		} else {
			this.adapter.historyListener.onQuerySelected(label
							.getText().toString());
		}
	}

}

/*
 * Removes one search-history entry when its delete icon is tapped, from both the adapter's list
 * and the stored history, keyed by the row's label text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class HistoryRemoveListener implements View.OnClickListener {
	final SearchHistoryAdapter adapter;
	private final int position;

	private final TextView label;

	HistoryRemoveListener(SearchHistoryAdapter adapter, int pos,
			TextView title) {
		this.adapter = adapter;

		this.position = pos;
		this.label = title;
	}

	@Override
	public void onClick(View view) {
		this.adapter.history.remove(position);
		// The clear-all row has its delete icon hidden, so one remaining entry means only that row
		// is left, and it is dropped too.
		if (adapter.history.size() == 1) {
			this.adapter.history.clear();
		}
		adapter.notifyDataSetChanged();
		// 删除数据库history
		NavigateDao.getInstance(adapter.context).deleteSearchHistory(this.adapter.database,
				label.getText().toString());
			}
}

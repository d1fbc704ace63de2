/*
 * On click, when the search box is empty, reloads saved queries from the database and shows them
 * in the history list in place of the search results.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.apps.App_SearchMainActivity;

public class SearchHistoryShowListener implements View.OnClickListener {

	final App_SearchMainActivity activity;
	
	public SearchHistoryShowListener(App_SearchMainActivity activity){
		this.activity = activity;
	
	}

	@Override
	public void onClick(View view) {
		String name = App_SearchMainActivity.getSearchEdit(activity).getText().toString().trim();
		if ("".equals(name)) {

			App_SearchMainActivity.setHistoryList(activity, NavigateDao.getInstance(App_SearchMainActivity.getContext(activity)).getSearchHistory(App_SearchMainActivity.getDatabase(activity)));
			// The clear-history row is appended only to a non-empty list, so an empty history
			// shows no rows at all.
			if (App_SearchMainActivity.getHistoryList(activity) != null && App_SearchMainActivity.getHistoryList(activity).size() > 0) {
				App_SearchMainActivity.getHistoryList(activity).add("清除历史记录");
			}
			// A new adapter is built on every click, so the history view always reflects the
			// latest stored queries.
			SearchHistoryAdapter adapter = new SearchHistoryAdapter(
					App_SearchMainActivity.getContext(activity), App_SearchMainActivity.getHistoryList(activity),new HistorySelectListener(this));

			// 隐藏搜索结果listview
			App_SearchMainActivity.getSearchListView(activity).setVisibility(View.GONE);
			// 显示历史history listview
			App_SearchMainActivity.getHistoryListView(activity).setVisibility(View.VISIBLE);
			App_SearchMainActivity.getHistoryListView(activity).setAdapter(adapter);
		}

	}
	
}

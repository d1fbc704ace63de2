/*
 * Runs a query picked from the history list: it fills the search box, requests page 1 and records
 * the query with the current time, reaching the activity through the owning
 * SearchHistoryShowListener.
 */
package unnamed;

import com.jalvaza.navigate.apps.App_SearchMainActivity;

class HistorySelectListener implements QuerySelectListener {
	final SearchHistoryShowListener owner;

	HistorySelectListener(SearchHistoryShowListener owner) {
		this.owner = owner;

	}

	@Override
	public void onQuerySelected(String query) {
		App_SearchMainActivity.getSearchEdit(this.owner.activity).setText(query);
		// A networkTypeNone value of -1 is treated as offline: only a toast appears, and nothing
		// is searched or saved.
		if (ApiUrls.networkTypeNone != -1) {
			
			App_SearchMainActivity.dispatchRequest(this.owner.activity, 2000, 1, query);
			
			// 保存到数据库history表中		
			long time = System.currentTimeMillis();
			NavigateDao.getInstance(App_SearchMainActivity.getContext(this.owner.activity)).saveSearchHistory(App_SearchMainActivity.getDatabase(this.owner.activity), query, time);
		} else {
			ToastUtil.showShortToast(App_SearchMainActivity.getContext(this.owner.activity), "请检查网络");
		}
	}
}

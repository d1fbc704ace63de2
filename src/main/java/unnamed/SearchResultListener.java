/*
 * Runs a selected query: the text goes into the search box, and when online, page 1 is requested
 * and the query is saved to history with the current time.
 */
package unnamed;

import com.jalvaza.navigate.apps.App_SearchMainActivity;

public class SearchResultListener implements QuerySelectListener {

	final App_SearchMainActivity activity;
	public SearchResultListener(App_SearchMainActivity activity){
		this.activity = activity;
		
	}
	
	@Override
	public void onQuerySelected(String query) {
		App_SearchMainActivity.getSearchEdit(activity).setText(query);
		// When offline, only a toast is shown; the box still holds the query.
		if (ApiUrls.networkTypeNone != -1) {
			
			App_SearchMainActivity.dispatchRequest(activity, 2000, 1, query);
			
			// 保存到数据库history表中		
			long time = System.currentTimeMillis();
			NavigateDao.getInstance(App_SearchMainActivity.getContext(activity)).saveSearchHistory(App_SearchMainActivity.getDatabase(activity), query, time);
		} else {
			ToastUtil.showShortToast(App_SearchMainActivity.getContext(activity), "请检查网络");
		}
	}

}

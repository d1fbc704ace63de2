/*
 * Loads the next page of search results when scrolling stops with the last list row visible, using
 * a shared static flag to stop repeated requests.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.jalvaza.navigate.apps.App_SearchMainActivity;

public class SearchScrollListener implements AbsListView.OnScrollListener {

	final App_SearchMainActivity activity;
	public SearchScrollListener(App_SearchMainActivity activity){
		this.activity = activity;
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 滚动到最后一项时加载下一页
			if (App_SearchMainActivity.getSearchListView(activity).getLastVisiblePosition() == App_SearchMainActivity.getSearchListView(activity).getCount() - 1) {
				if (ApiUrls.networkTypeNone == -1) {
					ToastUtil.showShortToast(App_SearchMainActivity.getContext(activity), "亲,无网哦!");
					App_SearchMainActivity.getFooterView(activity).setVisibility(
							View.GONE);
				} else {
					// After one request the flag stays true, and further idle stops at the bottom
					// do nothing until it is set back to false; for example, current page 2
					// requests page 3.
					if (!AppFlags.flagInstalled) {
						App_SearchMainActivity.dispatchRequest(activity, 4000,
								App_SearchMainActivity.getCurrentPage(activity) + 1,
								App_SearchMainActivity.getKeyword(activity));
						AppFlags.flagInstalled = true;
					}

				}
			}
			break;
		}
	}

}

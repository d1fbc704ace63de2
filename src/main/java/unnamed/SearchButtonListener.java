/*
 * Handles the search button: the trimmed search text becomes the activity's keyword, and then
 * either the screen closes or page 1 is requested and the keyword is saved to history.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.apps.App_SearchMainActivity;

public class SearchButtonListener implements View.OnClickListener {

	final App_SearchMainActivity activity;
	public SearchButtonListener(App_SearchMainActivity activity){
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(View view) {
		App_SearchMainActivity.setKeyword(activity, App_SearchMainActivity.getSearchEdit(activity).getText().toString().trim());

		// An empty or whitespace-only box closes the search screen instead of searching.
		if ("".equals(App_SearchMainActivity.getKeyword(activity))) {
			this.activity.finish();
		} else {
			if (ApiUrls.networkTypeNone != -1) {
				// 进度条
				App_SearchMainActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
				// The progress bar is shown just before the request; when offline neither happens
				// and only a toast appears.
				App_SearchMainActivity.dispatchRequest(activity, 2000, 1,
						App_SearchMainActivity.getKeyword(activity));
				
				// 保存到数据库history表中		
				long time = System.currentTimeMillis();
				NavigateDao.getInstance(App_SearchMainActivity.getContext(activity)).saveSearchHistory(App_SearchMainActivity.getDatabase(activity), App_SearchMainActivity.getKeyword(activity), time);
			} else {
				ToastUtil.showShortToast(App_SearchMainActivity.getContext(activity), "请检查网络");
			}

		}

	}
}

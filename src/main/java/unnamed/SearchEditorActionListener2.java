/*
 * Runs a search from the keyboard's search action or Enter key, like the search button but without
 * its empty-text check or trimming.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvaza.navigate.apps.App_SearchMainActivity;

public class SearchEditorActionListener2 implements
		TextView.OnEditorActionListener {
	
	final App_SearchMainActivity activity;
	public SearchEditorActionListener2(App_SearchMainActivity activity){
		this.activity = activity;
		
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

		boolean handled = false;
		// IME_NULL covers the Enter key and IME_ACTION_SEARCH the keyboard's search key; any other
		// action is left to the system.
		if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH)) {
			
			// The text is stored as typed, untrimmed and possibly empty.
			App_SearchMainActivity.setKeyword(activity, App_SearchMainActivity.getSearchEdit(activity).getText().toString());
			if (ApiUrls.networkTypeNone != -1) {
				
				App_SearchMainActivity.dispatchRequest(activity, 2000, 1,
						App_SearchMainActivity.getKeyword(activity));
				
				// 隐藏软键盘
				App_SearchMainActivity.hideSoftKeyboard(activity);
				
				// 保存到数据库history表中		
				long time = System.currentTimeMillis();
				NavigateDao.getInstance(App_SearchMainActivity.getContext(activity)).saveSearchHistory(App_SearchMainActivity.getDatabase(activity), App_SearchMainActivity.getKeyword(activity), time);
			} else {
				ToastUtil.showShortToast(App_SearchMainActivity.getContext(activity), "请检查网络");
			}

			// The action is reported as handled even when offline, so the keyboard does not act on
			// it further.
			handled = true;
		}

		return handled;
	}

}

/*
 * Swaps the search and scan buttons as the user types in the search box of the Baidu screen, the
 * spirit screen or the navigation activity, picked by the first non-null field. Only onTextChanged
 * acts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.url.Url_NavigateActivity;
import com.jalvaza.navigate.widget.BaiduSearchActivity;

/**
 * 根据搜索框内是否有输入切换两个按钮的显示
 */
public class SearchTextWatcher implements TextWatcher {
	/**
	 * Each constructor sets exactly one of the three screen fields and leaves the other two null.
	 */
	final Url_NavigateActivity activity;

	public SearchTextWatcher(Url_NavigateActivity activity) {
		this.activity = activity;
		baidu = null;
		spirit = null;
	}

	final SpiritUrlNavigateActivity spirit;

	public SearchTextWatcher(SpiritUrlNavigateActivity spirit) {
		activity = null;
		baidu = null;
		this.spirit = spirit;
	}

	final BaiduSearchActivity baidu;

	public SearchTextWatcher(BaiduSearchActivity baidu) {
		activity = null;
		this.baidu = baidu;
		spirit = null;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads and trims the whole box rather than the changed range passed in, so a box holding
		// only spaces counts as empty.
		String str = (baidu != null ? BaiduSearchActivity.getSearchEdit(baidu) : spirit != null ? SpiritUrlNavigateActivity.getSearchEdit(spirit) : Url_NavigateActivity.getSearchEdit(activity)).getText().toString().trim();
		// Non-empty text shows the search button and hides the scan button with GONE, which frees
		// its space. Empty text reverses both, so after each change exactly one of the two is
		// shown.
		if (str != null && !"".equals(str)) {
			(baidu != null ? BaiduSearchActivity.getSearchButton(baidu) : spirit != null ? SpiritUrlNavigateActivity.getSearchBtn(spirit) : Url_NavigateActivity.getSearchButton(activity)).setVisibility(View.VISIBLE);
			(baidu != null ? BaiduSearchActivity.getScanIcon(baidu) : spirit != null ? SpiritUrlNavigateActivity.getScanBtn(spirit) : Url_NavigateActivity.getScanButton(activity)).setVisibility(View.GONE);
		} else {
			(baidu != null ? BaiduSearchActivity.getSearchButton(baidu) : spirit != null ? SpiritUrlNavigateActivity.getSearchBtn(spirit) : Url_NavigateActivity.getSearchButton(activity)).setVisibility(View.GONE);
			(baidu != null ? BaiduSearchActivity.getScanIcon(baidu) : spirit != null ? SpiritUrlNavigateActivity.getScanBtn(spirit) : Url_NavigateActivity.getScanButton(activity)).setVisibility(View.VISIBLE);
		}
	}
}

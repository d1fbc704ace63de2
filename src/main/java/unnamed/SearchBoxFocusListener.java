/*
 * Switches the city list screen into search mode when the search box's focus changes. The current,
 * hot and all city views, the letter index and the header are hidden, and the search edit, result
 * view and cancel view are shown.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.navigate.mutisearch.MutiSearch_CityList;

/**
 * 搜索框获取焦点监听器
 */

public class SearchBoxFocusListener implements View.OnFocusChangeListener {
	
	final MutiSearch_CityList cityList;

	public SearchBoxFocusListener(MutiSearch_CityList s) {
		this.cityList = s;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		MutiSearch_CityList.getCurrentCityView(cityList).setVisibility(View.GONE);
		MutiSearch_CityList.getHotCityView(cityList).setVisibility(View.GONE);
		MutiSearch_CityList.getAllCityView(cityList).setVisibility(View.GONE);
		MutiSearch_CityList.getLetterIndexView(cityList).setVisibility(View.GONE);
		MutiSearch_CityList.getHeaderView(cityList).setVisibility(View.GONE);

		MutiSearch_CityList.getSearchEdit(cityList).setVisibility(View.VISIBLE);
		MutiSearch_CityList.getSearchResultView(cityList).setVisibility(View.VISIBLE);
		MutiSearch_CityList.getCancelSearchView(cityList).setVisibility(View.VISIBLE);

		// Making the edit focusable before requesting focus lets the request succeed. The input
		// method manager is then asked to show the soft keyboard for that edit.
		MutiSearch_CityList.getSearchEdit(cityList).setFocusable(true);
		MutiSearch_CityList.getSearchEdit(cityList).requestFocus();
		MutiSearch_CityList.getSearchEdit(cityList).setFocusableInTouchMode(true);

		InputMethodManager m = (InputMethodManager) cityList.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.showSoftInput(MutiSearch_CityList.getSearchEdit(cityList),InputMethodManager.HIDE_NOT_ALWAYS);
	}

}

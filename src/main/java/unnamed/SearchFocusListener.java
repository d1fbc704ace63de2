package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.url.Url_NavigateActivity;
import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;

public class SearchFocusListener implements View.OnFocusChangeListener {
	final Url_NavigateActivity activity;
	
	public SearchFocusListener(Url_NavigateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean isFocus) {
		if (!isFocus) {
			return;
		}
		// Runs only on gaining focus. Focus is cleared and searchSource set before the
		// search screen starts.
		Url_NavigateActivity.getSearchEdit(activity).clearFocus();
		//如果是在"导航界面"进行搜索那么就是"bd"
		AppState.searchSource = "bd";
		Intent intent = new Intent(activity, MutiSearch_SubInput_Main.class);
		activity.startActivity(intent);
	}
	
}

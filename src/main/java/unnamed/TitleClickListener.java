/*
 * Toggles the visibility of a result list, found on the search screen by id or else through the
 * engine page's static getter.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_page2;
import com.jalvaza.navigate.widget.BaiduSearchActivity;

/** The "apps (n)" title folds the matching apps' list away and opens it again. */
public class TitleClickListener implements View.OnClickListener {
	final MutiSearch_SubInput_page2 activity;

	public TitleClickListener(MutiSearch_SubInput_page2 activity) {
		this.activity = activity;
		// Each constructor leaves the other owner null, and onClick tests baidu first.
		this.baidu = null;
	}

	/** On the search screen the title folds its list {@code lv}. */
	final BaiduSearchActivity baidu;

	public TitleClickListener(BaiduSearchActivity baidu) {
		this.activity = null;
		this.baidu = baidu;
	}

	@Override
	public void onClick(View v) {
		View list = baidu != null ? baidu.findViewById(R.id.lv) : MutiSearch_SubInput_page2.getAppListView();
		// Anything that is not VISIBLE, including INVISIBLE, becomes VISIBLE; GONE frees the
		// list's space in the layout.
		list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}

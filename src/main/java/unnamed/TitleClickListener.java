package unnamed;

import android.view.View;
import android.widget.ListView;

import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_page2;

/** The "apps (n)" title folds the matching apps' list away and opens it again. */
public class TitleClickListener implements View.OnClickListener {
	final MutiSearch_SubInput_page2 activity;

	public TitleClickListener(MutiSearch_SubInput_page2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ListView list = MutiSearch_SubInput_page2.getAppListView();
		list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}

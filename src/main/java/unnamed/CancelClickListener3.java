package unnamed;

import android.view.View;

import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;

/** The clear button empties the engine search page's box (its watcher then shows the history again). */
public class CancelClickListener3 implements View.OnClickListener {
	final MutiSearch_SubInput_Main activity;

	public CancelClickListener3(MutiSearch_SubInput_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MutiSearch_SubInput_Main.getSearchEdit().setText("");
	}
}

package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;

/** The keyboard's search/enter key presses the engine search page's search button. */
public class EditorActionListener implements TextView.OnEditorActionListener {
	final MutiSearch_SubInput_Main activity;

	public EditorActionListener(MutiSearch_SubInput_Main activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		MutiSearch_SubInput_Main.getSearchButton(activity).performClick();
		return true;
	}
}

/*
 * Editor action listener for two search screens; each constructor sets one screen and nulls the
 * other.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;
import com.jalvaza.navigate.widget.BaiduSearchActivity;

/** The keyboard's search/enter key presses the engine search page's search button. */
public class EditorActionListener implements TextView.OnEditorActionListener {
	final MutiSearch_SubInput_Main activity;

	public EditorActionListener(MutiSearch_SubInput_Main activity) {
		this.activity = activity;
		this.baidu = null;
	}

	final BaiduSearchActivity baidu;

	public EditorActionListener(BaiduSearchActivity baidu) {
		this.activity = null;
		this.baidu = baidu;
	}

	/**
	 * Any action id, including plain enter, clicks the search button of whichever screen is set;
	 * returning true marks the action as handled.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		(baidu != null ? BaiduSearchActivity.getSearchButton(baidu) : MutiSearch_SubInput_Main.getSearchButton(activity)).performClick();
		return true;
	}
}

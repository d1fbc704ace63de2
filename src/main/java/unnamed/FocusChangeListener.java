/*
 * Focus listener for the engine search box that requests the soft keyboard through the activity's
 * input method service.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;

/** The engine search page's box brings the keyboard up when it takes the focus. */
public class FocusChangeListener implements View.OnFocusChangeListener {
	final MutiSearch_SubInput_Main activity;

	public FocusChangeListener(MutiSearch_SubInput_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus acts; losing it leaves the keyboard as it is, and flags 0 make a
		// plain show request.
		if (hasFocus) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
		}
	}
}

package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;

/** A touch outside the engine popup closes it. */
public class PopupTouchListener implements View.OnTouchListener {
	final MutiSearch_SubInput_Main activity;

	public PopupTouchListener(MutiSearch_SubInput_Main activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			MutiSearch_SubInput_Main.getPopupWindow(activity).dismiss();
			return true;
		}
		return false;
	}
}

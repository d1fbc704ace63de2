/*
 * One touch handler serves three screens, each through its own constructor. Exactly one of the
 * three fields is non-null, and onTouch dismisses that screen's popup window when a touch lands
 * outside it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.navigate.mutisearch.commsearch.MutiSearch_SubInput_Main;
import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.widget.BaiduSearchActivity;

/** A touch outside the engine popup closes it. */
public class PopupTouchListener implements View.OnTouchListener {
	final MutiSearch_SubInput_Main activity;

	public PopupTouchListener(MutiSearch_SubInput_Main activity) {
		this.activity = activity;
		this.baidu = null;
		this.spirit = null;
	}

	final SpiritUrlNavigateActivity spirit;

	public PopupTouchListener(SpiritUrlNavigateActivity spirit) {
		this.activity = null;
		this.baidu = null;
		this.spirit = spirit;
	}

	final BaiduSearchActivity baidu;

	public PopupTouchListener(BaiduSearchActivity baidu) {
		this.activity = null;
		this.baidu = baidu;
		this.spirit = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			(baidu != null ? BaiduSearchActivity.getPopupWindow(baidu) : spirit != null ? SpiritUrlNavigateActivity.getSearchPopup(spirit) : MutiSearch_SubInput_Main.getPopupWindow(activity)).dismiss();
			return true;
		}
		return false;
	}
}

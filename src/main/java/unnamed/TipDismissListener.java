/*
 * Keeps the frame and tip it was given and, on a click, detaches the tip from that frame; nothing
 * else on the screen changes.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.jalvaza.navigate.widget.BaiduSearchActivity;

/** A tap on the first-run tip over the search screen takes the tip away. */
public class TipDismissListener implements View.OnClickListener {
	final BaiduSearchActivity activity;
	final FrameLayout parent;
	final View tipView;

	public TipDismissListener(BaiduSearchActivity activity, FrameLayout parent, View tipView) {
		this.activity = activity;
		this.parent = parent;
		this.tipView = tipView;
	}

	@Override
	public void onClick(View v) {
		parent.removeView(tipView);
	}
}

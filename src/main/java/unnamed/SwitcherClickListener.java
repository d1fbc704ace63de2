/*
 * Opens the ad the line is showing, worked out from the owner's index of the next ad.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.ui.UrlNavigateActivity2;

/**
 * A tap on the ad line opens the ad shown (the one before the next to show).
 */
public class SwitcherClickListener implements View.OnClickListener {
	final UrlNavigateActivity2 activity;

	final SpiritUrlNavigateActivity spirit;

	public SwitcherClickListener(UrlNavigateActivity2 activity) {
		this.activity = activity;
		this.spirit = null;
	}

	public SwitcherClickListener(SpiritUrlNavigateActivity spirit) {
		this.activity = null;
		this.spirit = spirit;
	}

	@Override
	public void onClick(View view) {
		if (spirit != null) {
			int count = SpiritUrlNavigateActivity.getAdCount(spirit);
			if (count > 0) {
				// The stored index already points past the ad on screen, so the code steps back
				// one and wraps around: with 5 ads, index 2 opens ad 1 and index 0 opens ad 4.
				int shown = (SpiritUrlNavigateActivity.getAdNumber(spirit) + count - 1) % count;
				spirit.openUrl(((ItemInfo) SpiritUrlNavigateActivity.getAdList(spirit).get(shown)).getUrl());
			}
			return;
		}
		int count = UrlNavigateActivity2.getAdCount(activity);
		// With no ads there is nothing to open, and the modulo would divide by zero.
		if (count == 0) {
			return;
		}
		int shown = (UrlNavigateActivity2.getPendingCount(activity) + count - 1) % count;
		activity.openUrl(((ItemInfo) UrlNavigateActivity2.getAdList(activity).get(shown)).getUrl());
	}
}

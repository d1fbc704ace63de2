package unnamed;

import android.view.View;

import com.jalvaza.navigate.ui.UrlNavigateActivity2;

/**
 * A tap on the ad line opens the ad shown (the one before the next to show).
 */
public class SwitcherClickListener implements View.OnClickListener {
	final UrlNavigateActivity2 activity;

	public SwitcherClickListener(UrlNavigateActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int count = UrlNavigateActivity2.getAdCount(activity);
		if (count == 0) {
			return;
		}
		int shown = (UrlNavigateActivity2.getPendingCount(activity) + count - 1) % count;
		activity.openUrl(((ItemInfo) UrlNavigateActivity2.getAdList(activity).get(shown)).getUrl());
	}
}

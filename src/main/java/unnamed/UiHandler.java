/*
 * Drives the ad line with a message that posts itself again: the handler reads and updates the
 * index kept by whichever screen owns it, through that screen's static accessors, and re-posts
 * through that screen's handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.ui.SpiritUrlNavigateActivity;
import com.jalvaza.navigate.ui.UrlNavigateActivity2;

/**
 * Message 10001 shows the next ad in the websites tab's ad line, wrapping to the first after the
 * last, and schedules the next one.
 */
public class UiHandler extends Handler {
	final UrlNavigateActivity2 activity;

	final SpiritUrlNavigateActivity spirit;

	public UiHandler(UrlNavigateActivity2 activity) {
		this.activity = activity;
		this.spirit = null;
	}

	public UiHandler(SpiritUrlNavigateActivity spirit) {
		this.activity = null;
		this.spirit = spirit;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only one owner is non-null; the spirit branch is tried first, and other message codes do
		// nothing.
		if (msg.what == 10001 && spirit != null) {
			ItemInfo ad = (ItemInfo) SpiritUrlNavigateActivity.getAdList(spirit).get(SpiritUrlNavigateActivity.getAdNumber(spirit));
			SpiritUrlNavigateActivity.getSwitcher(spirit).setText(ad.getName());
			// The index names the next ad to show: with 3 ads it runs 0, 1, 2, and the reset then
			// brings it back to 0.
			if (SpiritUrlNavigateActivity.getAdNumber(spirit) == SpiritUrlNavigateActivity.getAdCount(spirit) - 1) {
				SpiritUrlNavigateActivity.resetAdNumber(spirit);
			} else {
				SpiritUrlNavigateActivity.incrementAdNumber(spirit);
			}
			// Re-posting keeps the rotation going, and each message schedules exactly one
			// successor.
			SpiritUrlNavigateActivity.getUiHandler(spirit).sendEmptyMessageDelayed(10001, 5000L);
		} else if (msg.what == 10001) {
			ItemInfo ad = (ItemInfo) UrlNavigateActivity2.getAdList(activity).get(UrlNavigateActivity2.getPendingCount(activity));
			UrlNavigateActivity2.getSwitcher(activity).setText(ad.getName());
			if (UrlNavigateActivity2.getPendingCount(activity) == UrlNavigateActivity2.getAdCount(activity) - 1) {
				UrlNavigateActivity2.resetPendingCount(activity);
			} else {
				UrlNavigateActivity2.incrementPendingCount(activity);
			}
			UrlNavigateActivity2.getUiHandler(activity).sendEmptyMessageDelayed(10001, 5000L);
		}
	}
}

package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.navigate.ui.UrlNavigateActivity2;

/**
 * Message 10001 shows the next ad in the websites tab's ad line, wrapping to the first after the
 * last, and schedules the next one.
 */
public class UiHandler extends Handler {
	final UrlNavigateActivity2 activity;

	public UiHandler(UrlNavigateActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 10001) {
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

/*
 * Handles the "disc.show" broadcast for a FloatingWindowService. Without an "only" extra equal to
 * "true", it shows a hidden disc container after sending handler messages 333, 666, 444 and 555 in
 * that order. With "only" set to "true", it hides a visible container instead.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvaza.navigate.floatingmenu.FloatingWindowService;

public class DiscShowReceiver extends BroadcastReceiver {

	final FloatingWindowService service;

	public DiscShowReceiver(FloatingWindowService floatingwindowservice) {
		super();
		service = floatingwindowservice;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("disc.show")) {
			String s = intent.getStringExtra("only");
			if (s == null || !s.equals("true")) {
				// Acts only when the container exists and is GONE, so a repeated broadcast while
				// the disc is visible sends no messages.
				if (service.discContainer != null && service.discContainer.getVisibility() == View.GONE) {
					FloatingWindowService.getHandler(service).sendEmptyMessage(333);
					FloatingWindowService.getHandler(service).sendEmptyMessage(666);
					FloatingWindowService.getHandler(service).sendEmptyMessage(444);
					FloatingWindowService.getHandler(service).sendEmptyMessage(555);
					service.discContainer.setVisibility(View.VISIBLE);
					service.discContainer.setFocusableInTouchMode(true);
					service.discContainer.setFocusable(true);
				}
			} else if (service.discContainer != null
					&& service.discContainer.getVisibility() == View.VISIBLE)
				service.discContainer.setVisibility(View.GONE);
		}
	}
}

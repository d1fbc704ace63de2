/*
 * Calls scheduleHide on the floating window service when system dialogs close, but only while the
 * service reports its icon expanded. Other actions and the collapsed state are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvaza.navigate.floatingmenu.FloatingWindowService;

/**
 * The home key (system dialogs closed) puts a dragged floating icon back at its edge.
 */
public class CloseSystemDialogsReceiver extends BroadcastReceiver {
	final FloatingWindowService service;

	public CloseSystemDialogsReceiver(FloatingWindowService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
				&& FloatingWindowService.isExpanded(service)) {
			service.scheduleHide();
		}
	}
}

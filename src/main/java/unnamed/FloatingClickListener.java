/*
 * Click handler on the floating icon that starts the arc menu activity with the icon's window
 * position.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.jalvaza.navigate.floatingmenu.FloatingWindowService;
import com.jalvaza.navigate.ui.FloatingSpiritMenuActivity;

/**
 * A tap on the floating icon opens the arc menu around the icon's place.
 */
public class FloatingClickListener implements View.OnClickListener {
	final FloatingWindowService service;

	public FloatingClickListener(FloatingWindowService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		WindowManager.LayoutParams params = FloatingWindowService.getLayoutParams(service);
		Intent intent = new Intent(service, FloatingSpiritMenuActivity.class);
		// The icon's window x and y let the menu open around it.
		intent.putExtra("x", params.x);
		intent.putExtra("y", params.y);
		intent.putExtra("taskId", "floating");
		// Needed because the start comes from a Service, which has no task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	}
}

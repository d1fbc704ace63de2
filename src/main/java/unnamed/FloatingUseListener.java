package unnamed;

import android.view.View;

import com.jalvaza.navigate.widget.SettingActivity;

/**
 * Closes the floating-window help dialog of the widget settings screen.
 */
public class FloatingUseListener implements View.OnClickListener {
	final SettingActivity activity;

	public FloatingUseListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.floatingUseDialog.dismiss();
	}
}

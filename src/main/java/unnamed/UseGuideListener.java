package unnamed;

import android.view.View;

import com.jalvaza.navigate.widget.SettingActivity;

/**
 * Closes the use-guide dialog of the widget settings screen.
 */
public class UseGuideListener implements View.OnClickListener {
	final SettingActivity activity;

	public UseGuideListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SettingActivity.getUseGuideDialog(activity).dismiss();
	}
}

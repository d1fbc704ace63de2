/*
 * Listener for the right-side disc checkbox, mirroring the left-side listener. Checking stores
 * "disc_right" as true and unticks the left box. Unchecking ticks the left box instead. Either way
 * FloatingWindowService is then stopped.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;

import com.jalvaza.navigate.floatingmenu.FloatingWindowService;
import com.jalvaza.navigate.ui.SettingActivity;

public class DiscRightCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity ;
	public DiscRightCheckListener(final SettingActivity activity){
		this.activity = activity ;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
		if (flag) { // 选中
			// Only the checked branch saves a value. The unchecked branch relies on the left box's
			// listener, fired by setChecked, to store the other side.
			PreferenceUtil.saveBoolean(SettingActivity.getContext(activity), "sys_parameter", "disc_right", true);
			SettingActivity.getRightCheckBox(activity).setChecked(true);
			SettingActivity.getLeftCheckBox(activity).setChecked(false);

		} else {
			SettingActivity.getLeftCheckBox(activity).setChecked(true);
			SettingActivity.getRightCheckBox(activity).setChecked(false);
		}
		// The service is stopped after the boxes are updated, whichever branch ran.
		Intent winIntent = new Intent(SettingActivity.getContext(activity), FloatingWindowService.class);
		SettingActivity.getContext(activity).stopService(winIntent);
	}

}

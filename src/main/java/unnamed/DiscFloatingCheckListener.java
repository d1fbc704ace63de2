/*
 * Listener for the left-side disc checkbox in settings. It keeps the left and right boxes mutually
 * exclusive and stops FloatingWindowService so the service no longer runs with the old side.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;

import com.jalvaza.navigate.floatingmenu.FloatingWindowService;
import com.jalvaza.navigate.ui.SettingActivity;

public class DiscFloatingCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity ;
	public DiscFloatingCheckListener(final SettingActivity activity){
		this.activity = activity ;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
		if (flag) { // 选中
			// Only the checked branch writes "disc_right". Unchecking just flips the boxes, and
			// leaves the stored value to whatever listener the right box has.
			PreferenceUtil.saveBoolean(SettingActivity.getContext(activity), "sys_parameter", "disc_right", false);
			// setChecked fires a box's own change listener when its state really changes, so these
			// calls can trigger the other box's listener.
			SettingActivity.getLeftCheckBox(activity).setChecked(true);
			SettingActivity.getRightCheckBox(activity).setChecked(false);
		} else {
			SettingActivity.getLeftCheckBox(activity).setChecked(false);
			SettingActivity.getRightCheckBox(activity).setChecked(true);
		}
		// Runs on both branches, so any change to either box stops the service.
		Intent winIntent = new Intent(SettingActivity.getContext(activity), FloatingWindowService.class);
		SettingActivity.getContext(activity).stopService(winIntent);
	}
  
}

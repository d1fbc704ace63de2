/*
 * Settings checkbox listener for the Wi-Fi-only download preference. It stores "isonly_wifidown"
 * in the "sys_parameter" preferences and shows a toast. As with the floating-window switch, the
 * stored value is the opposite of the box's state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.jalvaza.navigate.ui.SettingActivity;

public class WifiOnlyCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity ;
	public WifiOnlyCheckListener(final SettingActivity activity){
		this.activity = activity ;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
		if (flag) {//选中为关闭
			// Unlike the floating-window listener, nothing is refreshed afterwards; only the
			// stored flag changes.
			PreferenceUtil.saveBoolean(SettingActivity.getContext(activity), "sys_parameter", "isonly_wifidown", false);
			ToastUtil.showLongToast(SettingActivity.getContext(activity), "已关闭");
		} else {//未选中为开启
			PreferenceUtil.saveBoolean(SettingActivity.getContext(activity), "sys_parameter", "isonly_wifidown", true);
			ToastUtil.showLongToast(SettingActivity.getContext(activity), "已开启");
		}
	}

}

/*
 * Settings checkbox listener that stores whether the desktop floating window is shown. The flag is
 * inverted: a checked box stores false and an unchecked box stores true. It then refreshes the
 * floating window and shows a toast.
 */
package unnamed;

import android.widget.CompoundButton;

import com.jalvaza.navigate.ui.SettingActivity;

public class DesktopFloatingCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  public DesktopFloatingCheckListener(final SettingActivity activity) {
	  this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundbutton, boolean checked) {
    if (checked) {//选中为关闭
      // The flag is written before FloatingWindowUtil.refresh runs, so the new value is already
      // stored when the window is refreshed.
      PreferenceUtil.saveBoolean(SettingActivity.getContext(activity), "sys_parameter",
          "isshow_deskfloating", false);
      // Takes the application context, not the activity, so the refresh is not tied to the
      // settings screen's lifetime.
      FloatingWindowUtil.refresh(activity.getApplicationContext());
      ToastUtil.showLongToast(SettingActivity.getContext(activity), "已关闭");
    } else {//未选中为开启
      PreferenceUtil.saveBoolean(SettingActivity.getContext(activity), "sys_parameter",
          "isshow_deskfloating", true);
      FloatingWindowUtil.refresh(activity.getApplicationContext());
      ToastUtil.showLongToast(SettingActivity.getContext(activity), "已开启");
    }
  }
}

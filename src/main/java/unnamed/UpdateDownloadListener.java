/*
 * Click listener for the update dialog's download button. It starts a DownLoader with the
 * response's download URL, the app's name and the app's package name, then closes the update
 * dialog.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;
import com.jalvaza.navigate.ui.SettingActivity;

public  class UpdateDownloadListener implements View.OnClickListener {
	final SettingActivity activity;
	private final CheckUpdateResponse response ;
	public UpdateDownloadListener(final SettingActivity activity,
			final CheckUpdateResponse response) {
		this.activity = activity;
		this.response = response ;
	}

	@Override
	public void onClick(View view) {
		try {
			// The last DownLoader argument is null.
			new DownLoader(
			// 设置下载的上下文
					SettingActivity.getContext(activity),

					// 下载地址
					response.downloadUrl,

					// 应用名称
					SettingActivity.
					getContext(activity).
					getResources().getString(R.string.app_name),

					// 包名
					SettingActivity.
					getContext(activity).
					getPackageName(),
					null)
			// 开启任务
			.start();

			// Dismiss comes after start, so if building or starting the download throws, the
			// dialog stays open and the error is only printed.
			SettingActivity.getUpdateDialog(activity).dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

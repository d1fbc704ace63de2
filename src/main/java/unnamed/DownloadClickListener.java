/*
 * Click handler that acts only when URLDownloadingActivity.b(activity) has a non-null downloadUrl.
 * It checks network and SD card state, then hands the URL and name to a new DownLoader.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.disc.URLDownloadingActivity;

public class DownloadClickListener implements View.OnClickListener {

	
	final URLDownloadingActivity activity;
	
	public DownloadClickListener(URLDownloadingActivity os) {
		activity = os;
	}
	
	public void onClick(View v) {
		if (URLDownloadingActivity.b(activity).downloadUrl != null) {
			// Each failed check only shows a toast and leaves the activity open.
			if (ApiUrls.networkTypeNone == -1) {
				ToastUtil.showShortToast(URLDownloadingActivity.d(),"当前无网络请检查！");
			} else if(AppConfig.sdCardState != AppConfig.sdCardMounted){
				ToastUtil.showLongToast(URLDownloadingActivity.d(),"SD卡不可用，请检查");
			} else {
				DownLoader down = new DownLoader(URLDownloadingActivity.d(),
					URLDownloadingActivity.b(activity).downloadUrl,
					URLDownloadingActivity.b(activity).name,
					URLDownloadingActivity.c(activity), "yp");
				try {
					down.a();
				} catch (Exception e) {
				ToastUtil.showLongToast(URLDownloadingActivity.d(),"请打开应用列表中下载及下载管理器程序，以确保正常下载！");
				
				}
				// Reached whether or not down.a() threw, because the catch only shows a toast, so
				// the activity closes after any start attempt.
				activity.finish();
			}
		}
	}
	
}

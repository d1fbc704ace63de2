package unnamed;

import android.view.View;

import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.ui.SpiritNavigateActivity;

/**
 * "Download" in the folder's offer of the app store: closes the offer and downloads the store
 * (from its download address on the portal, as the fuller folder App_CategoryNavigateActivity
 * lists it), which then opens the installer.
 */
public class DownloadConfirmListener implements View.OnClickListener {
	final SpiritNavigateActivity activity;

	public DownloadConfirmListener(SpiritNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SpiritNavigateActivity.getDownloadDialog(activity).dismiss();
		new DownLoader(activity, "http://apitest.appnav.example/dh3g/app/diskfixapp/did/2?channelId="
				+ AppConfig.channelId + "&version=" + AppConfig.version, "应用中心", "com.jalvaza.appstore", null).start();
	}
}

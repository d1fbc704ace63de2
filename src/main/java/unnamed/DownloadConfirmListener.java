/*
 * Click handler that closes the store offer of whichever folder screen built it and starts a
 * DownLoader. Exactly one of activity and folder is set, and that screen also serves as the
 * download's Context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.ui.AppNavigateActivity;
import com.jalvaza.navigate.ui.SpiritNavigateActivity;

/**
 * "Download" in the folder's offer of the app store: closes the offer and downloads the store
 * (from its download address on the portal, as the fuller folder App_CategoryNavigateActivity
 * lists it), which then opens the installer.
 */
public class DownloadConfirmListener implements View.OnClickListener {
	final SpiritNavigateActivity activity;
	/** The older folder screen, when the offer is its (activity is then null). */
	final AppNavigateActivity folder;

	public DownloadConfirmListener(SpiritNavigateActivity activity) {
		this.activity = activity;
		this.folder = null;
	}

	public DownloadConfirmListener(AppNavigateActivity folder) {
		this.activity = null;
		this.folder = folder;
	}

	@Override
	public void onClick(View view) {
		Context context;
		// The dialog is dismissed before the download starts, and the non-null screen becomes the
		// Context handed to DownLoader.
		if (folder != null) {
			AppNavigateActivity.downloadDialogOf(folder).dismiss();
			context = folder;
		} else {
			SpiritNavigateActivity.getDownloadDialog(activity).dismiss();
			context = activity;
		}
		// The request carries AppConfig.channelId and AppConfig.version as query parameters, read
		// at click time; the other arguments are a display label and the store's package name, and
		// start() launches it.
		new DownLoader(context, "http://apitest.appnav.example/dh3g/app/diskfixapp/did/2?channelId="
				+ AppConfig.channelId + "&version=" + AppConfig.version, "应用中心", "com.jalvaza.appstore", null).start();
	}
}

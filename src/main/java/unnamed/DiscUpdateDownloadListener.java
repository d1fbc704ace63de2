/*
 * Starts downloading the update when clicked. The DownLoader receives the activity's context, the
 * response's downloadUrl, the app_name string and the package name, and the update dialog then
 * closes. If any step throws, including on a null response, the error is printed and the dialog
 * stays open.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.disc.DiscActivity;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;

public class DiscUpdateDownloadListener implements View.OnClickListener {
	private final CheckUpdateResponse mResponse;
	final DiscActivity activity;
	public DiscUpdateDownloadListener( DiscActivity discActivity,CheckUpdateResponse response) {
		activity=discActivity;
		this.mResponse = response;
	}

	@Override
	public void onClick(View v) {
		try {
			new DownLoader(DiscActivity.getContext(activity),mResponse.downloadUrl, DiscActivity.getContext(activity).getResources().getString(
					R.string.app_name), DiscActivity.getContext(activity).getPackageName(), null).start();
			DiscActivity.getUpdateDialog(activity).dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

/*
 * Starts downloading an app update from the response's download URL, labelled with the app name
 * and package, then closes the update dialog.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;
import com.jalvaza.navigate.url.Url_NavigateActivity;

public class UpdateClickListener implements View.OnClickListener {
	final Url_NavigateActivity activity;
	private final CheckUpdateResponse response;
	
	public UpdateClickListener(Url_NavigateActivity activity, CheckUpdateResponse resp) {
		this.activity = activity;
		response = resp;
	}
	
	@Override
	public void onClick(View view) {
		try {
			new DownLoader(Url_NavigateActivity.getActivityContext(activity),
				response.downloadUrl, Url_NavigateActivity.getActivityContext(activity).getResources().getString(R.string.app_name),
				Url_NavigateActivity.getActivityContext(activity).getPackageName(), null).start();
			// Skipped when creating or starting the downloader throws, because the catch only
			// prints the trace; the dialog then stays open.
			Url_NavigateActivity.getUpdateDialog(activity).dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

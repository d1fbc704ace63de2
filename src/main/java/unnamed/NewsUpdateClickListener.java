/*
 * Starts the app update download on click. A DownLoader is built with the response's downloadUrl,
 * the app name string and the package name, then started, and after that the activity's update
 * dialog is dismissed.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.DownLoader;
import com.jalvaza.navigate.model.response.CheckUpdateResponse;
import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;

public class NewsUpdateClickListener implements View.OnClickListener{
	final SpiritTodayNewsActivity2 activity;
	private final CheckUpdateResponse response;

	public NewsUpdateClickListener(SpiritTodayNewsActivity2 activity,CheckUpdateResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onClick(View v){

		// Any exception, including one from building or starting the DownLoader, is only printed;
		// since dismiss comes after start, the dialog then stays open.
		try {
			new DownLoader(SpiritTodayNewsActivity2.getActivityContext(activity), response.downloadUrl,
					SpiritTodayNewsActivity2.getActivityContext(activity).getResources().getString(R.string.app_name), SpiritTodayNewsActivity2.getActivityContext(activity).getPackageName(), null).start();
			
			SpiritTodayNewsActivity2.getUpdateDialog(activity).dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}

package unnamed;

import android.view.View;

import com.jalvaza.navigate.url.Url_NavigateActivity;

public class BackClickListener implements View.OnClickListener {
	final Url_NavigateActivity activity;
	private final int type;
	
	public BackClickListener(Url_NavigateActivity url, int type) {
		activity = url;
		this.type = type;
	}
	
	@Override
	public void onClick(View view) {
		// Type 0 closes the update dialog and zeroes maxRetryCount. Any other type clears the
		// start time and finishes the activity.
		if (type == 0) {
			ApiUrls.maxRetryCount = 0;
			Url_NavigateActivity.getUpdateDialog(activity).dismiss();
		} else {
			Url_NavigateActivity.setUpdateTime(activity, 0);
			activity.finish();
		}
	}
	
}

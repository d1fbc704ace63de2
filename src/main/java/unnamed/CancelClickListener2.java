package unnamed;

import android.view.View;

import com.jalvaza.navigate.disc.URLDownloadingActivity;

/**
 * Closes the activity on any click and does nothing else.
 */
public class CancelClickListener2 implements View.OnClickListener {
	
	final URLDownloadingActivity activity;
	
	public CancelClickListener2(URLDownloadingActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
}

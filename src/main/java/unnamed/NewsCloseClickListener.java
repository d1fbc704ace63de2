/*
 * Handles a click on a close control: action 0 zeroes ApiUrls.maxRetryCount and dismisses the
 * activity's update dialog, while any other action sets the exit flag to 0 and finishes the
 * activity.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.news.SpiritTodayNewsActivity2;

public class NewsCloseClickListener implements View.OnClickListener{
	final SpiritTodayNewsActivity2 activity;
	private final int action;
	public NewsCloseClickListener(SpiritTodayNewsActivity2 spiritTodayNewsActivity, int action) {
		this.activity = spiritTodayNewsActivity;
		this.action = action;
	}

	@Override
	public void onClick(View v){
		if(action == 0){
			ApiUrls.maxRetryCount = 0;
			SpiritTodayNewsActivity2.getUpdateDialog(activity).dismiss();
		}else{
			SpiritTodayNewsActivity2.setExitFlag(activity, 0);
			activity.finish();
		}
	}


}

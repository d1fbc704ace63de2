package unnamed;

import android.view.View;

import com.jalvaza.navigate.ui.SettingActivity;

public class DialogConfirmListener implements View.OnClickListener {
	final SettingActivity activity ;
	private final int mode ;
	public DialogConfirmListener(final SettingActivity activity,int i){
		this.activity = activity ;
		this.mode = i ;
	}

	@Override
	public void onClick(View view) {
		// Mode 0 zeroes the global maxRetryCount and closes the dialog. Any other mode clears
		// the update request id and finishes the activity.
		if(mode==0){
			ApiUrls.maxRetryCount = 0;
			SettingActivity.getUpdateDialog(activity).dismiss();
		}else{
			 SettingActivity.setUpdateRequestId(activity,0);
			 activity.finish();
		}
	}

}

package unnamed;

import android.view.View;

import com.jalvaza.navigate.ui.SpiritNavigateActivity;

/** "Cancel" in the folder's offer of the app store: closes the offer. */
public class DownloadCancelListener implements View.OnClickListener {
	final SpiritNavigateActivity activity;

	public DownloadCancelListener(SpiritNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SpiritNavigateActivity.getDownloadDialog(activity).dismiss();
	}
}

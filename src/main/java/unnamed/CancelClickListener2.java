/*
 * Click listener that closes the given DownloadActivity by calling finish on it, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.widget.DownloadActivity;

public class CancelClickListener2 implements View.OnClickListener {
	
	final DownloadActivity activity;
	
	public CancelClickListener2(DownloadActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
}

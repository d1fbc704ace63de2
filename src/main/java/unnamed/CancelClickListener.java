/*
 * Cancel button of a dialog opened from the edit screen: a click only dismisses that dialog, and
 * the stored activity is never read.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalvaza.navigate.url.Url_EditActivity;

public class CancelClickListener implements View.OnClickListener {
	final Url_EditActivity activity;
	private final Dialog dialog;
	
	public CancelClickListener(Url_EditActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
	
}

/*
 * Click listener that closes the activity's usage-guide dialog.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.ui.SettingActivity;

public class DialogDismissListener implements View.OnClickListener{
	final SettingActivity activity ;
	public DialogDismissListener(final SettingActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View view) {
		// The dialog is read from the activity's field at click time, not captured when the
		// listener is built.
		activity.useGuideDialog.dismiss();

	}

}

/*
 * When the add-app dialog is dismissed, sets the activity's reference to that dialog to null, so
 * the activity no longer points at a closed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;

public class DialogDismissListener2 implements DialogInterface.OnDismissListener {
	final App_CategoryNavigateActivity activity;
	
	public DialogDismissListener2(App_CategoryNavigateActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		App_CategoryNavigateActivity.setAddAppDialog(activity, (AppChooseDialog)null);
	}

}

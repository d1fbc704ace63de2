/*
 * Handles the dialog's confirm button by passing the whole candidate list, with each item's
 * checked flag, to the callback and then dismissing the dialog.
 */
package unnamed;

import android.view.View;

class ChooseConfirmListener implements View.OnClickListener
{
	final AppChooseDialog dialog;

	ChooseConfirmListener(AppChooseDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		this.dialog.callback.onSelectionConfirmed(this.dialog.selectedApps);
		this.dialog.dismiss();
	}
}

/*
 * Handles the dialog's cancel button: it empties the candidate list, tells the callback the
 * selection was cleared and then dismisses the dialog.
 */
package unnamed;

import android.view.View;

class ChooseCancelListener implements View.OnClickListener
{
	final AppChooseDialog dialog;

	ChooseCancelListener(AppChooseDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		this.dialog.selectedApps.clear();
		this.dialog.callback.onSelectionCleared();
		this.dialog.dismiss();
	}
}

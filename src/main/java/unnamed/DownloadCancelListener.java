/*
 * Click handler that dismisses the store offer dialog of whichever folder screen created it; each
 * constructor fills exactly one of the two screen fields.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.ui.AppNavigateActivity;
import com.jalvaza.navigate.ui.SpiritNavigateActivity;

/** "Cancel" in the folder's offer of the app store: closes the offer. */
public class DownloadCancelListener implements View.OnClickListener {
	final SpiritNavigateActivity activity;
	/** The older folder screen, when the offer is its (activity is then null). */
	final AppNavigateActivity folder;

	public DownloadCancelListener(SpiritNavigateActivity activity) {
		this.activity = activity;
		this.folder = null;
	}

	public DownloadCancelListener(AppNavigateActivity folder) {
		this.activity = null;
		this.folder = folder;
	}

	@Override
	public void onClick(View view) {
		// The folder screen is checked first and returns early, since activity is null in that
		// case and the second lookup would be handed null.
		if (folder != null) {
			AppNavigateActivity.downloadDialogOf(folder).dismiss();
			return;
		}
		SpiritNavigateActivity.getDownloadDialog(activity).dismiss();
	}
}

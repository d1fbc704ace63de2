/*
 * Handles the add button of the SpiritNavigateActivity folder. A tap opens AppChooseDialog over
 * AppResourceHelper.appResources. A confirm passes the checked apps to
 * AddClickListener.moveIntoClass with the activity's class id and database, refreshes the pager
 * from DataRegistry.resourceMap, and reports that map's size through onProgress.
 */
package unnamed;

import android.view.View;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.ui.SpiritNavigateActivity;

import java.util.ArrayList;

/**
 * The folder's add button: a chooser of the installed apps; the checked ones move into the folder's
 * class (saved with its id as their column, any delete record of theirs dropped).
 */
public class AddAppClickListener implements View.OnClickListener, ChooseResultCallback {
	final SpiritNavigateActivity activity;

	public AddAppClickListener(SpiritNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Unlike AddClickListener.onClick, this does not reload AppResourceHelper.appResources
		// when it is empty.
		new AppChooseDialog(SpiritNavigateActivity.getContext(activity), "添加应用",
				AppResourceHelper.appResources, 1, this, R.style.app_add_dialog_style).show();
	}

	@Override
	public void onSelectionCleared() {
	}

	@Override
	public void onSelectionConfirmed(ArrayList apps) {
		// A null or empty selection changes nothing: there is no database write and no refresh.
		if (apps == null || apps.size() == 0) {
			return;
		}
		AddClickListener.moveIntoClass(activity, apps, SpiritNavigateActivity.getClassId(activity), SpiritNavigateActivity.getNavigateDb(activity));
		SpiritNavigateActivity.getLocalPagerAdapter(activity).refreshApps(DataRegistry.resourceMap);
		activity.onProgress(DataRegistry.resourceMap.size());
	}
}

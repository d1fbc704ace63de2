/*
 * Lets the user add installed apps to the folder that AppNavigateActivity shows. onClick makes
 * sure the installed-app list is loaded, then opens AppChooseDialog with this object as the
 * callback. onSelectionConfirmed passes the checked apps to moveIntoClass with the activity's
 * class id and secondary database. It then redraws the folder adapter from
 * DataRegistry.resourceMap and updates the page dots from that adapter's app count. moveIntoClass
 * is static so that AddAppClickListener can share it.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.content.Context;
import android.view.View;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.ui.AppNavigateActivity;

import java.util.ArrayList;

/**
 * The add button of an app folder (AppNavigateActivity): a chooser of the installed apps not yet in
 * the folder; the checked ones are moved into the folder's class and saved.
 */
public class AddClickListener implements View.OnClickListener, ChooseResultCallback {
	final AppNavigateActivity activity;

	public AddClickListener(AppNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Loads the list only on first use; later taps reuse the same static list.
		if (AppResourceHelper.appResources.isEmpty()) {
			AppResourceHelper.loadAppResources(activity);
		}
		AppChooseDialog dialog = new AppChooseDialog(activity, "添加应用", AppResourceHelper.appResources, 1, this,
				R.style.app_add_dialog_style);
		// The animation is set on the window before show(), so it already applies when the dialog
		// opens.
		dialog.getWindow().setWindowAnimations(R.style.act_anim_style);
		dialog.show();
	}

	/**
	 * Moves the checked apps that are still installed into the class: the old row goes, the new one
	 * (status 6, this class) is saved, and DataRegistry.resourceMap holds them (the folders' add
	 * chooser, AddAppClickListener too).
	 */
	static void moveIntoClass(Context context, ArrayList resources, int classId, SQLiteDatabase db) {
		ArrayList moved = new ArrayList();
		for (Object item : resources) {
			AppResource resource = (AppResource) item;
			// Apps that are unchecked or no longer installed are skipped and left unchanged.
			if (resource.checked && AppResourceHelper.isInstalled(context, resource.appPackName)) {
				resource.hidden = true;
				resource.appStatus = 6;
				// The class id is stored as text, e.g. class 3 becomes "3".
				resource.packageLabel = String.valueOf(classId);
				AppResourceHelper.deleteResource(context, resource, db);
				DataRegistry.resourceMap.put(resource.appPackName, resource);
				moved.add(resource);
			}
		}
		// All moved apps are saved in one call; if nothing qualified, an empty list is passed.
		NavigateDao.getInstance(context).saveAppResources(db, moved);
	}

	@Override
	public void onSelectionCleared() {
	}

	@Override
	public void onSelectionConfirmed(ArrayList resources) {
		if (resources == null || resources.size() == 0) {
			return;
		}
		moveIntoClass(activity, resources, AppNavigateActivity.classIdOf(activity), AppNavigateActivity.secondaryDbOf(activity));
		AppNavigateActivity.classAdapterOf(activity).refreshApps(DataRegistry.resourceMap);
		activity.updateZeroDots(AppNavigateActivity.classAdapterOf(activity).getAppCount());
	}
}

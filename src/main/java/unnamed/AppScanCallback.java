/*
 * Handles the apps picked in a selection dialog for the category activity. Each checked app that
 * is still installed is hidden, tagged with a folder name taken from the activity's class id,
 * rewritten in the database and kept in the shared DataRegistry.resourceMap. The batch is then
 * saved through NavigateDao. Finally the activity's app adapter is refreshed from the whole map,
 * and the map's size goes to the activity's onProgress.
 */
package unnamed;

import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;
import com.jalvaza.navigate.model.AppResource;

import java.util.ArrayList;

public class AppScanCallback implements ChooseResultCallback {
	final App_CategoryNavigateActivity activity;
	
	public AppScanCallback(App_CategoryNavigateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSelectionCleared() {
	}

	@Override
	public void onSelectionConfirmed(ArrayList resources) {
		// A null or empty selection changes nothing: there is no database write, refresh or
		// progress call.
		if (resources == null || resources.size() == 0) {
			return;

		}

		ArrayList rs = new ArrayList();

		int size = resources.size();
		String folderName;
		
		// Class ids 100 to 103 map to fixed folder names, and any other id is used as it is. For
		// example, id 101 gives "3" and id 250 gives "250".
		if (App_CategoryNavigateActivity.getClassId(activity) == 100) {
			folderName = String.valueOf(1);
		} else if (App_CategoryNavigateActivity.getClassId(activity) == 101){
			folderName = String.valueOf(3);
		} else if (App_CategoryNavigateActivity.getClassId(activity) == 102){
			folderName = String.valueOf(7);
		} else if (App_CategoryNavigateActivity.getClassId(activity) == 103){
			folderName = String.valueOf(11);
		} else {
			folderName = String.valueOf(App_CategoryNavigateActivity.getClassId(activity));
		}
		for (int i = 0; i < size; i++) {
			AppResource resource = (AppResource) resources.get(i);
			// Unchecked entries and apps no longer installed are skipped, so they are neither
			// rewritten nor saved.
			if (resource.checked) {
				if (AppResourceHelper.isInstalled(App_CategoryNavigateActivity
						.getContext(activity), resource.appPackName)) {
					resource.hidden = true;
					resource.appStatus = 6;
					resource.packageLabel = folderName;
					// The stored record is deleted here and written again with the new fields by
					// saveAppResources below.
					AppResourceHelper.deleteResource(App_CategoryNavigateActivity
							.getContext(activity),
							resource, App_CategoryNavigateActivity
									.getWriteDb(activity));
					if (!DataRegistry.resourceMap
							.containsKey(resource.appPackName.hashCode())) {
						DataRegistry.resourceMap.put(resource.appPackName,
								resource);
					}
					rs.add(resource);
				}
			}
		}
		
		// This runs even when no entry qualified, with an empty list.
		NavigateDao.getInstance(App_CategoryNavigateActivity.getContext(activity))
				.saveAppResources(
						App_CategoryNavigateActivity.getWriteDb(activity),
						rs);
		rs.clear();
		App_CategoryNavigateActivity.getAppAdapter(activity).refreshApps(
				DataRegistry.resourceMap);
		// Reports the size of the whole registry map, not only this batch.
		this.activity.onProgress(DataRegistry.resourceMap.size());
	}
}

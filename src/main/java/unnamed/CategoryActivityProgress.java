/*
 * Passes each progress count unchanged to the category activity's onProgress.
 */
package unnamed;

import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;

public class CategoryActivityProgress implements ProgressListener {
	final App_CategoryNavigateActivity activity;
	
	public CategoryActivityProgress(App_CategoryNavigateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onProgress(int numItems) {
		activity.onProgress(numItems);
	}
}

/*
 * Passes the selected index to applyGridColumns for this activity, the same call SortOrderListener
 * makes.
 */
package unnamed;

import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;

public class SortTypeListener implements IndexCallback {
	final App_CategoryNavigateActivity activity;
	
	public SortTypeListener(App_CategoryNavigateActivity activity){
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int index) {
		App_CategoryNavigateActivity.applyGridColumns(activity, index);
	}

}

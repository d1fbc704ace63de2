/*
 * Passes each selected index to App_CategoryNavigateActivity.applyGridColumns for the activity it
 * was built with.
 */
package unnamed;

import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;

public class CategoryPageListener implements IndexCallback
{
	final App_CategoryNavigateActivity activity;

	public CategoryPageListener(App_CategoryNavigateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int index)
	{
		App_CategoryNavigateActivity.applyGridColumns(this.activity, index);
	}
}

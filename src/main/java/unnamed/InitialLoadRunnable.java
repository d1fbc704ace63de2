/*
 * Loads the first page of 20 items of the activity's category with a PagedLoadTask, using the
 * request id currently stored in the activity.
 */
package unnamed;

import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;

public class InitialLoadRunnable implements Runnable
{
	final App_CategoryNavigateActivity activity;

	public InitialLoadRunnable(App_CategoryNavigateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		(new PagedLoadTask(activity, this.activity, 1, App_CategoryNavigateActivity.getRequestId(activity))).loadPageOfCategory(App_CategoryNavigateActivity.getClassId(activity), 1, 20);
	}
}

package unnamed;

import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;

class ScrollLoadRunnable implements Runnable
{
	final CategoryScrollListener listener;

	ScrollLoadRunnable(CategoryScrollListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		// Set before loadPageOfCategory, so the touch listener starts no second load meanwhile
		// and a reply handled first clears it for good.
		AppFlags.flagInstalled = true;
		(new PagedLoadTask(listener.activity, listener.activity, 1, App_CategoryNavigateActivity.getRequestId(listener.activity)))
				.loadPageOfCategory(App_CategoryNavigateActivity.getClassId(listener.activity), App_CategoryNavigateActivity.getCurrentPage(listener.activity), 20);
	}
}

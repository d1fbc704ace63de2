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
		(new PagedLoadTask(listener.activity, listener.activity, 1, App_CategoryNavigateActivity.getRequestId(listener.activity)))
				.loadPageOfCategory(App_CategoryNavigateActivity.getClassId(listener.activity), App_CategoryNavigateActivity.getCurrentPage(listener.activity), 20);
		// Set only after loadPageOfCategory returns, so the touch listener keeps starting loads
		// until then.
		AppFlags.flagInstalled = true;
	}
}

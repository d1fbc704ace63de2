/*
 * Watches touches on the activity's scroll view. When the content's right edge comes close, it
 * shows the loading bar and starts loading the next page of the category on a new thread through
 * ScrollLoadRunnable.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;

public class CategoryScrollListener implements View.OnTouchListener
{
	final App_CategoryNavigateActivity activity;

	public CategoryScrollListener(App_CategoryNavigateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Takes the right edge of the last child. With content right at 3000, scrollX 1200 and
		// width 800, 3000 - 1200 - 800 = 1000 pixels remain, which is within the limit and
		// triggers the load.
		int right = App_CategoryNavigateActivity.getScrollView(activity).getChildAt(App_CategoryNavigateActivity.getScrollView(activity).getChildCount() - 1).getRight();
		int scrollX = App_CategoryNavigateActivity.getScrollView(activity).getScrollX();
		// Load the next page once the scroll position is near the end
		if (right > 0 && right - scrollX - App_CategoryNavigateActivity.getScrollView(activity).getWidth() <= 1000)
		{
			Logger.d("iamdebug", " scroll end");
			// Without a network, only a toast is shown.
			if (ApiUrls.networkTypeNone == -1)
			{
				ToastUtil.showShortToast(App_CategoryNavigateActivity.getContext(activity), "\u65e0\u7f51\u7edc!");
			}
			else if (!AppFlags.flagInstalled)
			{
				// A load starts only while AppFlags.flagInstalled is false. The page to request
				// comes from NavigateDao for this class id, passed as a string.
				App_CategoryNavigateActivity.setCurrentPage(activity, NavigateDao.getInstance(App_CategoryNavigateActivity.getContext(activity)).getCurrentPage(App_CategoryNavigateActivity.getReadDb(activity), App_CategoryNavigateActivity.getClassId(activity) + ""));
				// The request id is the current time truncated to int, and the load task reads it
				// from the activity.
				App_CategoryNavigateActivity.setRequestId(activity, (int)System.currentTimeMillis());
				(new Thread(new ScrollLoadRunnable(this))).start();
				App_CategoryNavigateActivity.getLoadingBar(activity).setVisibility(View.VISIBLE);
			}
		}

		// Returning false leaves the event unconsumed, so the scroll view still scrolls.
		return false;
	}

}

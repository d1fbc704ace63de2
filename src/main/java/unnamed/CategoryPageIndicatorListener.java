/*
 * Keeps the row of page-indicator dots in App_CategoryNavigateActivity in step with its ViewPager.
 * The page count comes from the adapter and the size of DataRegistry.resourceMap. On each
 * selection it lights the dot for the new page, dims the previous one and publishes the raw
 * position to ScreenLayout.defaultSpacing.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;

public class CategoryPageIndicatorListener implements ViewPager.OnPageChangeListener
{
	final App_CategoryNavigateActivity activity;
	/**
	 * Last selected raw pager position. Only the branch for other than two pages updates it, and
	 * it is reduced modulo the page count when used.
	 */
	int currentIndex;

	public CategoryPageIndicatorListener(App_CategoryNavigateActivity activity)
	{
		this.activity = activity;
		this.currentIndex = 0;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// With exactly two pages the pager is moved back onto the real page and both dots are toggled
		if (App_CategoryNavigateActivity.getAppAdapter(activity).pageCount(DataRegistry.resourceMap.size()) == 2)
		{
			// Folds any position onto the two real pages. For example, position 3 becomes page 1,
			// which is made active while dot 0 is dimmed.
			int page = position % 2;
			App_CategoryNavigateActivity.getViewPager(activity).setCurrentItem(page);
			((ImageView)App_CategoryNavigateActivity.getDotsLayout(activity).getChildAt(page)).setImageResource(R.drawable.pagecontrol_active);
			if (page == 0)
			{
				((ImageView)App_CategoryNavigateActivity.getDotsLayout(activity).getChildAt(1)).setImageResource(R.drawable.pagecontrol_dim);
			}
			else
			{
				((ImageView)App_CategoryNavigateActivity.getDotsLayout(activity).getChildAt(0)).setImageResource(R.drawable.pagecontrol_dim);
			}
		}
		else if (App_CategoryNavigateActivity.getDotsLayout(activity).getChildAt(position % App_CategoryNavigateActivity.getAppAdapter(activity).pageCount(DataRegistry.resourceMap.size())) != null)
		{
			((ImageView)App_CategoryNavigateActivity.getDotsLayout(activity).getChildAt(position % App_CategoryNavigateActivity.getAppAdapter(activity).pageCount(DataRegistry.resourceMap.size()))).setImageResource(R.drawable.pagecontrol_active);
			// The previous dot is dimmed only if its index is a real child. For example, with 3
			// pages, old position 5 and new position 4, dot 1 goes active and dot 2 is dimmed.
			if (App_CategoryNavigateActivity.getDotsLayout(activity).getChildCount() > this.currentIndex % App_CategoryNavigateActivity.getAppAdapter(activity).pageCount(DataRegistry.resourceMap.size()))
			{
				((ImageView)App_CategoryNavigateActivity.getDotsLayout(activity).getChildAt(this.currentIndex % App_CategoryNavigateActivity.getAppAdapter(activity).pageCount(DataRegistry.resourceMap.size()))).setImageResource(R.drawable.pagecontrol_dim);
			}

			this.currentIndex = position;
		}

		// Set on every selection, including the two-page case.
		ScreenLayout.defaultSpacing = position;
	}
}

package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;
import com.jalvaza.navigate.apps.App_GridView;
import com.jalvaza.navigate.ui.BaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Pager adapter that builds one grid page per call and wires it to the activity's page loader.
 */
public class GridViewFactory extends ShelfPagerAdapter
{
	final App_CategoryNavigateActivity activity2;

	public GridViewFactory(App_CategoryNavigateActivity activity, Context context, BaseActivity baseActivity, HashMap map, int count)
	{
		super(context, baseActivity, map, count);
		this.activity2 = activity;
	}

	@Override
	public App_GridView createGridView(List list, int index)
	{
		String tag = "local" + index;
		// Inflated without a parent; the returned grid keeps a link to this layout through
		// setParent.
		LinearLayout layout = (LinearLayout)App_CategoryNavigateActivity.getInflater(this.activity2).inflate(R.layout.local_gridview_list, null);
		App_GridView gridView = (App_GridView)layout.findViewById(R.id.appgrid);
		// The tag is "local" plus the page index, e.g. "local3" for page 3.
		gridView.setTag(tag);
		gridView.setParent(layout);
		// Each call replaces the activity's page loader, so the last page built owns it.
		App_CategoryNavigateActivity.setPageLoader(activity2, new AppGridAdapter(activity2, activity2, activity2, R.layout.gridapplist, list, true));
		App_CategoryNavigateActivity.getPageLoader(activity2).setAppAdapter(App_CategoryNavigateActivity.getAppAdapter(activity2));
		App_CategoryNavigateActivity.getPageLoader(activity2).setPageIndex(index);
		// The grid uses one loader instance as both its shelf adapter and its list adapter.
		gridView.setShelfAdapter(App_CategoryNavigateActivity.getPageLoader(this.activity2));
		gridView.setAdapter(App_CategoryNavigateActivity.getPageLoader(activity2));
		return gridView;
	}
}

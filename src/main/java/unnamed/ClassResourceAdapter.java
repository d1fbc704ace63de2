/*
 * Supplies each page's grid view to ShelfPagerAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_GridView;
import com.jalvaza.navigate.ui.BaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * The installed-apps pager of the older folder screens (AppNavigateActivity, SpiritNavigateActivity,
 * whose ClassLocalPagerAdapter it is): one grid page of the class's apps per call, each filled by an
 * AppGridAdapter (a tap opens the app; in edit mode it takes the app out of the folder).
 */
public class ClassResourceAdapter extends ShelfPagerAdapter {
	final BaseActivity activity;

	/**
	 * activity inflates the pages and feeds the grid adapters; baseActivity goes only to the
	 * superclass.
	 */
	public ClassResourceAdapter(BaseActivity activity, Context context, BaseActivity baseActivity, HashMap map, int classId) {
		super(context, baseActivity, map, classId);
		this.activity = activity;
	}

	@Override
	public App_GridView createGridView(List list, int index) {
		// Each page inflates its own layout with no parent. The grid is tagged "local" plus the
		// page index, so page 2 is tagged "local2" and can be found by that tag.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.local_gridview_list, null);
		App_GridView gridView = (App_GridView) layout.findViewById(R.id.appgrid);
		gridView.setTag("local" + index);
		gridView.setParent(layout);
		// The page adapter is linked back to this pager and its page index. It is set both as the
		// grid's shelf adapter and as its list adapter.
		AppGridAdapter page = new AppGridAdapter(activity, activity, R.layout.gridapplist, list, true);
		page.setAppAdapter(this);
		page.setPageIndex(index);
		gridView.setShelfAdapter(page);
		gridView.setAdapter(page);
		return gridView;
	}
}

package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_GridView;
import com.jalvaza.navigate.ui.BaseActivity;
import com.jalvaza.navigate.ui.SpiritNavigateActivity;

import java.util.HashMap;
import java.util.List;

/**
 * SpiritNavigateActivity's shelf of installed apps: one grid page (AppGridAdapter) per call.
 */
public class ClassLocalPagerAdapter extends ShelfPagerAdapter {
	final SpiritNavigateActivity activity2;

	public ClassLocalPagerAdapter(SpiritNavigateActivity activity, Context context, BaseActivity baseActivity, HashMap map, int classId) {
		super(context, baseActivity, map, classId);
		this.activity2 = activity;
	}

	@Override
	public App_GridView createGridView(List list, int index) {
		LinearLayout layout = (LinearLayout) SpiritNavigateActivity.getLayoutInflater(activity2).inflate(R.layout.local_gridview_list, null);
		App_GridView gridView = (App_GridView) layout.findViewById(R.id.appgrid);
		gridView.setTag("local" + index);
		gridView.setParent(layout);
		AppGridAdapter page = new AppGridAdapter(activity2, activity2, R.layout.gridapplist, list, true);
		page.setAppAdapter(this);
		page.setPageIndex(index);
		gridView.setShelfAdapter(page);
		gridView.setAdapter(page);
		return gridView;
	}
}

/*
 * Pages a sorted list of installed shelf apps across grid pages in a ViewPager. loadApps keeps
 * only entries with status 6 or 7, marking installed ones as 6, and sorts them. pageCount turns
 * the app count into a page count, and instantiateItem grows, shrinks or reuses the cached grids,
 * created through the subclass's createGridView, to match. getCount reports 100 whenever there is
 * more than one page, and positions map onto grids by position modulo the page count, so pages
 * repeat as the user swipes. The refresh methods push changes down to each grid's own shelf
 * adapter.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.navigate.apps.App_GridView;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ShelfPagerAdapter extends PagerAdapter {

	private Context context;
	private List apps;
	private ArrayList gridViews;
	private BaseActivity activity;

	/**
	 * Static, so edit mode is shared by every instance; setEditMode changes it without a refresh,
	 * while setEditModeAndRefresh also redraws.
	 */
	public static boolean editMode = false;
	private SQLiteDatabase database;
	public int columnCount;

	public ShelfPagerAdapter(Context context, BaseActivity activity, HashMap installedApps, int columnCount) {
		this.context = context;
		this.activity = activity;
		apps = new ArrayList();
		gridViews = new ArrayList();
		this.columnCount = columnCount;
		database = NavigateDao.getInstance(context).getDatabase(0);
		loadApps(installedApps);
	}

	public int pageCount(int size) {
		// Ceiling division by the grid spacing: with a spacing of 8, 17 apps give 17/8+1 = 3 pages
		// and 16 apps give 2.
		if (size % ScreenLayout.getGridSpacing() > 0) {
			return size / ScreenLayout.getGridSpacing() + 1;
		}
		return size / ScreenLayout.getGridSpacing();
	}

	public abstract App_GridView createGridView(final List apps, final int _index);

	/**
	 * 只保留状态为 6 或 7 的应用，已安装的应用状态置为 6，然后排序
	 */
	public void loadApps(Map installedApps) {
		apps.clear();
		if (installedApps != null && installedApps.size() > 0) {
			Iterator iterator = installedApps.values().iterator();
			while (iterator.hasNext()) {
				AppResource resource = (AppResource) iterator.next();

				// The status is written onto the map's own AppResource objects, so the caller's
				// entries change as well.
				if (AppResourceHelper.isInstalled(context, resource.appPackName)) {
					resource.appStatus = 6;
				} 

				if (resource.appStatus == 6
						|| resource.appStatus == 7) {
					apps.add(resource);
				}
			}
		}
		sortApps();
	}

	
	
	public void setEditMode(boolean mode) {
		editMode = mode;
	}
	
	public boolean isEditMode(){
		return editMode;
	}

	public synchronized void sortApps() {
		Collections.sort(apps, new AppResourceRankComparator());
	}

	public void refreshApps(Map apps) {
		// Sorts the adapter's own list, not the map given, then hands the map to each grid. The
		// final call goes to PagerAdapter directly, so the overridden notifyDataSetChanged below
		// and its per-grid pass are skipped.
		activity.onProgress(apps.size());
		sortApps();
		Iterator iterator = gridViews.iterator();
		while (iterator.hasNext()) {
			((App_GridView) iterator.next()).getShelfAdapter().refreshApps(apps, columnCount);
		}
		super.notifyDataSetChanged();
	}

	public void setEditModeAndRefresh(boolean mode) {
		editMode = mode;
		notifyDataSetChanged();
	}

	public void refreshShelves() {
		Iterator iterator = gridViews.iterator();
		while (iterator.hasNext()) {
			App_GridView instance = (App_GridView) iterator.next();
			instance.getShelfAdapter().sortApps();
			instance.getShelfAdapter().rebuild();
		}
	}

	public List getApps() {
		return apps;
	}

	/**
	 * Nothing is removed here, so grid views stay in the container and instantiateItem reuses
	 * them.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	public int getAppCount() {

		return apps.size();
	}

	@Override
	public int getCount() {
		int size = apps.size();
		// More than one page reports 100 virtual positions so swiping can keep going;
		// instantiateItem folds them back with a modulo, so with 3 pages, position 7 shows grid 7
		// % 3 = 1.
		return (size == 0 || pageCount(apps.size()) <= 1) ? 1 : 100;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (pageCount(apps.size()) > 0) {
			// A cached grid at this position is reused and refreshed instead of being rebuilt.
			if (position < gridViews.size()) {
				Log.i("lyz1", "position < mGridViewList.size()" + position);
				App_GridView gridView = (App_GridView) gridViews.get(position);
				gridView.getShelfAdapter().notifyDataSetChanged();
				return gridView.getViewParent();
			} else if (pageCount(apps.size()) > gridViews.size()) {
				viewTagCounter++;
				final App_GridView gridView = createGridView(apps, gridViews.size());
				gridView.getViewParent().setTag(Integer.valueOf(viewTagCounter));
				gridViews.add(gridView);
				container.addView(gridView.getViewParent());
				return gridView.getViewParent();
			} else if (pageCount(apps.size()) < gridViews.size()) {
				container.removeView(((App_GridView) gridViews.remove(gridViews.size() - 1)).getViewParent());
				((App_GridView) gridViews.get(position % pageCount(apps.size()))).getShelfAdapter().notifyDataSetChanged();
				return ((App_GridView) gridViews.get(position % pageCount(apps.size()))).getViewParent();
			} else {
				((App_GridView) gridViews.get(position % pageCount(apps.size()))).getShelfAdapter().notifyDataSetChanged();
				return ((App_GridView) gridViews.get(position % pageCount(apps.size()))).getViewParent();
			}
		} else {
			viewTagCounter++;
			final App_GridView gridView = createGridView(apps, position);
			gridView.getViewParent().setTag(Integer.valueOf(viewTagCounter));
			gridViews.add(gridView);
			container.addView(gridView.getViewParent());
			return gridView.getViewParent();
		}
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns each grid's parent view, so a page matches only that same view
		// object.
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		// Refreshes each grid's shelf adapter before the pager itself.
		Iterator iterator = gridViews.iterator();
		while (iterator.hasNext()) {
			((App_GridView) iterator.next()).getShelfAdapter().notifyDataSetChanged();
		}
		super.notifyDataSetChanged();
	}

	/**
	 * Incremented before each new grid is tagged, so tags start at 1 and each grid gets a new one.
	 */
	private int viewTagCounter = 0;

}

/*
 * Adapter for one grid page of a folder's shelf. Several instances share one app list, and each
 * shows the slice picked by its page index. ShelfPagerAdapter rebuilds that list from
 * DataRegistry.resourceMap and owns the static editMode flag that getView and onClick read. Icons
 * of local apps are fetched when first bound and cached on the AppResource.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.apps.App_CategoryNavigateActivity;
import com.jalvaza.navigate.model.AppResource;
import com.jalvaza.navigate.ui.BaseActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fills one page of a folder's app shelf: the apps of the shelf list from pageIndex ×
 * ScreenLayout.getGridSpacing() on. A tap opens the app; in edit mode it takes the app out of the
 * folder (a delete record keeps the classifier from putting it back).
 */
public class AppGridAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	private final BaseActivity activity;
	/**
	 * Null when the five-argument constructor is used; onClick checks it before resetting the edit
	 * icon.
	 */
	private final App_CategoryNavigateActivity host;
	private final int layoutId;
	private final List apps;
	private final boolean local;
	/**
	 * Set after construction; while it is null, refreshApps and onClick skip the reload.
	 */
	private ShelfPagerAdapter appAdapter;
	private int pageIndex;

	public AppGridAdapter(Context context, BaseActivity activity, App_CategoryNavigateActivity host,
			int layoutId, List apps, boolean local) {
		this.context = context;
		this.activity = activity;
		this.host = host;
		this.layoutId = layoutId;
		this.apps = apps;
		this.local = local;
	}

	/** A shelf page of a folder screen that has no edit icon to reset (SpiritNavigateActivity). */
	public AppGridAdapter(Context context, BaseActivity activity, int layoutId, List apps, boolean local) {
		this(context, activity, null, layoutId, apps, local);
	}

	public void setAppAdapter(ShelfPagerAdapter appAdapter) {
		this.appAdapter = appAdapter;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/** Rebuilds the shelf list from the folder's apps and redraws this page. */
	public void refreshApps(Map resources, int columnCount) {
		if (appAdapter != null) {
			appAdapter.loadApps(resources);
		}
		notifyDataSetChanged();
	}

	/**
	 * Sorts the shared list in place, so every page built on it changes order.
	 */
	public synchronized void sortApps() {
		Collections.sort(apps, new AppResourceRankComparator());
	}

	public void rebuild() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int perPage = ScreenLayout.getGridSpacing();
		int start = pageIndex * perPage;
		// The count is the items left from this page's start, at most one page and never negative.
		// With 8 per page and 19 apps, page 2 shows 3 and page 3 shows 0.
		return Math.max(0, Math.min(perPage, apps.size() - start));
	}

	@Override
	public Object getItem(int position) {
		// Position is relative to the page. For example, position 2 on page 1 at 8 per page reads
		// index 10.
		return apps.get(pageIndex * ScreenLayout.getGridSpacing() + position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the grid does not apply the layout root's
			// parameters.
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
		}
		AppResource resource = (AppResource) getItem(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.res_icon);
		ImageView stateIcon = (ImageView) convertView.findViewById(R.id.state_icon);
		TextView name = (TextView) convertView.findViewById(R.id.res_name);
		// Only local apps look up their icon. A failed lookup falls back to the bundled icon.
		// Either icon is stored on the resource, so later binds skip the lookup.
		if (resource.appIcon == null && local) {
			try {
				resource.appIcon = AppResourceHelper.getPackageIcon(context, resource.appPackName);
			} catch (Exception e) {
				resource.appIcon = context.getResources().getDrawable(R.drawable.app_icon);
			}
		}
		icon.setImageDrawable(resource.appIcon);
		name.setText(resource.appName);
		// editMode is static, so it switches the remove mark on every page at once.
		stateIcon.setVisibility(ShelfPagerAdapter.editMode ? View.VISIBLE : View.GONE);
		// The view's tag carries the resource, so the shared click handler knows which app was
		// tapped; a recycled view gets the new tag on each bind.
		convertView.setTag(resource);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		AppResource resource = (AppResource) view.getTag();
		if (ShelfPagerAdapter.editMode) {
			// Database 0 is used for both the save and the package delete, and the app also leaves
			// the in-memory map.
			SQLiteDatabase db = NavigateDao.getInstance(context).getDatabase(0);
			AppResourceHelper.saveResource(context, resource, db);
			NavigateDao.getInstance(context).deleteResourcesByPackage(db, resource.appPackName);
			DataRegistry.resourceMap.remove(resource.appPackName);
			if (appAdapter != null) {
				appAdapter.refreshApps(DataRegistry.resourceMap);
			}
			// When the last app is removed, edit mode is turned off and, on screens that have one,
			// the edit icon is reset.
			if (appAdapter != null && appAdapter.getAppCount() == 0) {
				appAdapter.setEditModeAndRefresh(false);
				if (host != null) {
					host.setEditIcon(false);
				}
			}
			return;
		}
		// The stored activity name is tried first, then the package's launcher activity, then the
		// package manager's own launch intent. If none works, a toast is shown.
		String activityName = resource.tag;
		if (activityName == null || activityName.length() == 0) {
			activityName = AppResourceHelper.getLauncherActivityName(context, resource.appPackName);
		}
		Intent intent = AppResourceHelper.createLaunchIntent(resource.appPackName, activityName);
		if (intent == null) {
			intent = context.getPackageManager().getLaunchIntentForPackage(resource.appPackName);
		}
		if (intent != null) {
			context.startActivity(intent);
		} else {
			ToastUtil.showShortToast(context, "此应用无法打开");
		}
	}
}

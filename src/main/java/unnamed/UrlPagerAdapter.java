/*
 * Pages the multi-search home's site list. loadItems fills one shared list that every page's
 * UrlGridAdapter2 reads, and each page shows its own nine-tile slice of it. Page grids are built
 * once and cached in pages by position, then re-attached rather than rebuilt. refresh reloads the
 * shared list in place, pushes it to every cached grid and tells the activity's dots the new
 * count.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.mutisearch.MutiSearchGridView;
import com.jalvaza.navigate.mutisearch.MutiSearch_MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's sites on the multi-search home, nine to a page, as NavigatePagerAdapter does for the
 * website home: the service's sites, then the user's own, then an add tile while under 24.
 */
public class UrlPagerAdapter extends PagerAdapter {
	private static final int PAGE_SIZE = 9;
	private List pages = new ArrayList();
	private List items = new ArrayList();
	private Context context;
	private MutiSearch_MainActivity activity;
	private LayoutInflater inflater;
	private int layoutResId;
	private SQLiteDatabase database;
	private ViewPager viewPager;

	public UrlPagerAdapter(Context context, MutiSearch_MainActivity activity, int layoutResId, ViewPager viewPager) {
		this.context = context;
		this.activity = activity;
		this.layoutResId = layoutResId;
		this.viewPager = viewPager;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Database 0 is opened once and reused by every load.
		database = NavigateDao.getInstance(context).getDatabase(0);
		loadItems();
	}

	private void loadItems() {
		List serviceItems = NavigateDao.getInstance(context).getCustomUrls(database, 3);
		if (serviceItems != null) {
			items.addAll(serviceItems);
		}
		List customItems = NavigateDao.getInstance(context).getCustomUrls(database);
		if (customItems != null) {
			items.addAll(customItems);
		}
		// The add tile comes last, and only while fewer than 24 items exist; with 24 or more there
		// is no tile.
		if (items.size() < 24) {
			NavigateItem addItem = new NavigateItem();
			addItem.className = "add1";
			addItem.name = context.getString(R.string.str_game_add_web_address);
			addItem.img = "";
			items.add(addItem);
		}
		// The dots receive the count including the add tile.
		activity.updateUrlDots(items.size());
	}

	public void refresh() {
		items.clear();
		loadItems();
		for (int i = 0; i < pages.size(); i++) {
			((MutiSearchGridView) pages.get(i)).getmBaseAdapter1().setItems(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Rounds up, so 19 items make 3 pages; there is always at least one page, because a list
		// under 24 gets the add tile.
		return (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the page's root is detached; its grid stays cached in pages for reuse.
		container.removeViewInLayout(((MutiSearchGridView) pages.get(position)).getParentView());
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// New grids are appended, so this relies on pages first being requested in order 0, 1, 2,
		// which keeps list index and position equal.
		if (position >= pages.size()) {
			View page = inflater.inflate(layoutResId, null);
			MutiSearchGridView gridView = (MutiSearchGridView) page.findViewById(R.id.url_custom_gridview);
			gridView.setParentView(page);
			UrlGridAdapter2 adapter = new UrlGridAdapter2(context, activity, R.layout.url_custom_item, items, false);
			adapter.setPage(position);
			gridView.setAdapter(adapter);
			gridView.setmBaseAdapter1(adapter);
			pages.add(gridView);
			container.addView(page, position);
			return page;
		}
		MutiSearchGridView gridView = (MutiSearchGridView) pages.get(position);
		// A cached page whose root was detached is added back, and its adapter is then told to
		// redraw from the list, which may have been refreshed.
		if (gridView.getParentView().getParent() == null) {
			container.addView(gridView.getParentView());
		}
		gridView.getmBaseAdapter1().notifyDataSetChanged();
		return gridView.getParentView();
	}
}

/*
 * ViewPager adapter showing navigation sites as pages of eight grid cells. loadItems merges
 * recommended and user custom URLs from NavigateDao into a single items list, appends an add cell
 * while there are fewer than 24 items, and then updates the activity's dots and the pager height.
 * Each page is a WebsiteGridView whose UrlGridAdapter shares items and knows its page index. Pages
 * are cached and reused, and refresh reloads the data and hands the list to every cached page.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.navigate.R;
import com.jalvaza.navigate.url.Url_NavigateActivity;
import com.jalvaza.navigate.view.WebsiteGridView;

import java.util.ArrayList;
import java.util.List;

public class NavigatePagerAdapter extends PagerAdapter {

	// 用来缓存pager
	private List pages;
	private Context context;
	private List items;// 所有列表数据
	private LayoutInflater inflater;// 布局加载器
	private int layoutResId; // 布局文件的id

	/**
	 * Ceiling division by 8: 16 items give 2 pages, 17 give 3, and 0 give 0.
	 */
	private int pageCountFor(int itemCounts) {
		// 用来计算有多少页

		int pageCount = 0;
		if (itemCounts % 8 == 0)
			pageCount = itemCounts / 8;
		else
			pageCount = itemCounts / 8 + 1;

		return pageCount;
	}

	// 从数据库中获取数据
	private SQLiteDatabase database;

	private ViewPager viewPager;

	private Url_NavigateActivity activity;

	public NavigatePagerAdapter(Context context,
			Url_NavigateActivity activity, int layoutResId, ViewPager viewPager) {

		this.context = context;
		this.pages = new ArrayList();
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = layoutResId;

		database = NavigateDao.getInstance(context).getDatabase(0);

		this.viewPager = viewPager;
		items = new ArrayList();

		this.activity = activity;

		loadItems();

	}

	/**
	 * Appends to items, so callers must start from an empty list; the constructor creates it
	 * empty, and refresh clears it first.
	 */
	private void loadItems() {
		// 获取系统推荐数据

		List items_priority = NavigateDao.getInstance(context)
				.getCustomUrls(database, 3);
		// Recommended entries go first, so they fill the earliest cells.
		if (items_priority != null && items_priority.size() > 0) {
			items.addAll(items_priority);
		}

		// 获取用户自定义数据
		List items_all = NavigateDao.getInstance(context).getCustomUrls(
				database);
		if (items_all != null && items_all.size() > 0) {
			items.addAll(items_all);
		}

		// The add cell is appended only below 24 items, which is three full pages. For example, 23
		// items become 24 with it, while 24 items get none; className "add1" identifies it.
		if (items.size() < 3 * 8) {
			NavigateItem navigateItem = new NavigateItem();
			navigateItem.className = "add1";
			navigateItem.name = context
					.getString(R.string.str_game_add_web_address);
			navigateItem.img = "";
			items.add(navigateItem);
		}

		activity.updatePageDots(items.size());

		ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();

		// Four or fewer cells use the shorter 100dp height, and anything more uses 180dp.
		if (items.size() <= 4) {
			layoutParams.height = DensityUtil.dipToPx(context, 100);
		} else {
			layoutParams.height = DensityUtil.dipToPx(context, 180);
		}

		viewPager.setLayoutParams(layoutParams);

	}

	/**
	 * Every cached page receives the same items object, and notifyDataSetChanged makes the pager
	 * recompute getCount.
	 */
	public void refresh() {
		items.clear();
		loadItems();
		for (int i = 0; i < pages.size(); i++) {
			WebsiteGridView currentGridView = (WebsiteGridView) pages.get(i);
			currentGridView.getmBaseAdapter1().setItems(items);

		}

		super.notifyDataSetChanged();

	}

	/**
	 * The view leaves the container but stays in pages, so instantiateItem can re-attach it later.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 移除缓存
		container.removeViewInLayout((View) pages.get(position));

	}

	@Override
	public int getCount() {
		// items有多少个，遍历有多少页数据
		return pageCountFor(items.size());
	}

	/**
	 * Holds only the most recently created page adapter.
	 */
	private UrlGridAdapter adapter;

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * A new page is appended at the end and then read back at index position. This assumes
	 * positions are first requested in ascending order.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (position >= pages.size()) {
			// 如果 pages 没有缓存这个页数据，则创建一个
			View v1 = this.inflater.inflate(this.layoutResId, null);
			WebsiteGridView webGridView = (WebsiteGridView) v1
					.findViewById(R.id.url_custom_gridview);
			webGridView.setParentView(v1);

			adapter = new UrlGridAdapter(context, activity,
					R.layout.url_custom_item, items, true);
			adapter.setPage(position);
			webGridView.setAdapter(adapter);
			webGridView.setBaseAdapter(adapter);
			pages.add(webGridView);
			container.addView(
					((WebsiteGridView) pages.get(position)).getParentView());
			return ((WebsiteGridView) pages.get(position)).getParentView();
		} else {
			// 已缓存的页只刷新内容
			((WebsiteGridView) pages.get(position)).getmBaseAdapter1()
					.notifyDataSetChanged();
			View cachedView = ((WebsiteGridView) pages.get(position))
					.getParentView();
			// A cached view may still be attached; adding a view that already has a parent would
			// throw.
			if (cachedView.getParent() == null) {
				container.addView(cachedView);
			}
			return cachedView;
		}
	}

}

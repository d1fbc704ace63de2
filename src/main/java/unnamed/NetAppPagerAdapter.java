/*
 * Pager that splits a map's values, in the map's iteration order, into fixed-size pages. Each page
 * is a four-column GridView with its own GridAdapter, and all pages are rebuilt whenever the data
 * changes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The recommended apps of a folder (SpiritNavigateActivity's lower pager) in pages of four: each
 * page rows of four GridAdapter cells (icon from the server and name; a tap opens the app's detail).
 */
public class NetAppPagerAdapter extends PagerAdapter {
	private static final int COLUMNS = 4;
	private final int perPage;
	private final Activity activity;
	private final Context context;
	/**
	 * A snapshot of the map's values taken in setData; clear empties it but leaves data as it was.
	 */
	private final List apps = new ArrayList();
	private Map data;

	public NetAppPagerAdapter(Activity activity, Context context, Map data) {
		this(activity, context, data, COLUMNS);
	}

	/** Pages of perPage apps, in rows of four. */
	protected NetAppPagerAdapter(Activity activity, Context context, Map data, int perPage) {
		this.perPage = perPage;
		this.activity = activity;
		this.context = context;
		// setData runs from the constructor, so notifyDataSetChanged fires before any pager
		// observes the adapter.
		setData(data);
	}

	public Map getData() {
		return data;
	}

	public void setData(Map data) {
		this.data = data;
		apps.clear();
		if (data != null) {
			apps.addAll(data.values());
		}
		notifyDataSetChanged();
	}

	public void clear() {
		apps.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Ceiling division: 9 apps at 4 per page give (9 + 3) / 4 = 3 pages, and 0 apps give 0
		// pages.
		return (apps.size() + perPage - 1) / perPage;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView page = new GridView(context);
		page.setNumColumns(COLUMNS);
		GridAdapter adapter = new GridAdapter(activity);
		// Page n takes items from n × perPage up to the end of the list; for example, page 2 of 9
		// apps at 4 per page holds only item 8. The range is copied into a LinkedList, so the grid
		// is unaffected by later changes to apps.
		adapter.addResources(new LinkedList(apps.subList(position * perPage,
				Math.min(apps.size(), (position + 1) * perPage))), new IndexCallback() {
			@Override
			public void onIndexSelected(int index) {
			}
		});
		page.setAdapter(adapter);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Pages are rebuilt from the list on every change. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}

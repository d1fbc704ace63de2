/*
 * Narrows UrlGridAdapter to one nine-tile window of the shared item list, chosen by page index.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * The site grid of the multi-search home: UrlGridAdapter's tiles, nine to a page (the page dots
 * there count nine per page).
 */
public class UrlGridAdapter2 extends UrlGridAdapter {
	private static final int PAGE_SIZE = 9;

	public UrlGridAdapter2(Context context, Activity activity, int itemLayoutRes, List items, boolean hasBorder) {
		super(context, activity, itemLayoutRes, items, hasBorder);
	}

	@Override
	public void setPage(int pageIndex) {
		this.pageIndex = pageIndex;
		// For example, page 2 starts at item 18.
		pageOffset = pageIndex * PAGE_SIZE;
	}

	@Override
	public int getCount() {
		int left = items == null ? 0 : items.size() - pageOffset;
		// With 20 items, page 0 shows 9 and page 2 shows 2; page 3 would show 0 rather than a
		// negative count.
		return left < 0 ? 0 : Math.min(left, PAGE_SIZE);
	}
}

/*
 * Measures every row unconstrained and sets the list's layout height to their sum plus the
 * dividers, so the list needs no scrolling of its own.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Sizes a list inside a scrolling page to the height of all its rows. */
public class ListViewHeightUtil {
	public static void fitHeightToContent(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three rows of 60 px with a 2 px divider give 3 × 60 + 2 × 2 = 184; one row adds
		// no divider.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}

/*
 * One scroll handler for two list screens, each passed through its own constructor so only one
 * field is set. On every scroll it looks up the first visible row in that screen's per-row section
 * list. When that row starts a section, it makes that section current.
 */
package unnamed;

import android.widget.AbsListView;

import com.jalvaza.navigate.mutisearch.MutiSearchCityList;
import com.jalvaza.navigate.mutisearch.MutiSearchKDlist;

/**
 * Scrolling the older city or parcel company list: the group whose header row is at the top
 * becomes the list's current group.
 */
public class ScrollListener implements AbsListView.OnScrollListener {
	final MutiSearchCityList cityList;
	final MutiSearchKDlist kdList;

	public ScrollListener(MutiSearchCityList cityList) {
		this.cityList = cityList;
		this.kdList = null;
	}

	public ScrollListener(MutiSearchKDlist kdList) {
		this.cityList = null;
		this.kdList = kdList;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		java.util.List sections = cityList != null ? MutiSearchCityList.getSectionPositions(cityList)
				: MutiSearchKDlist.getSectionIndexes(kdList);
		// Rows map one to one onto the section list. A row past its end, or a -1 entry for a row
		// inside a group, leaves the current section as it was. For example, with entries [0,-1,1]
		// and row 2 at the top, section 1 is selected.
		if (firstVisibleItem < 0 || firstVisibleItem >= sections.size()) {
			return;
		}
		int section = ((Integer) sections.get(firstVisibleItem)).intValue();
		if (section < 0) {
			return;
		}
		if (cityList != null) {
			MutiSearchCityList.setSelectedIndex(cityList, section);
		} else {
			MutiSearchKDlist.setCurrentSection(kdList, section);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

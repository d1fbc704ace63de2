/*
 * Keeps the section selection in step with scrolling. On each scroll it looks up the first visible
 * row in the activity's section-position list and, when that entry is zero or more, selects the
 * section for that row.
 */
package unnamed;

import android.widget.AbsListView;

import com.jalvaza.navigate.mutisearch.MutiSearch_Deliverylist;

public class DeliveryScrollListener implements AbsListView.OnScrollListener {
	final MutiSearch_Deliverylist deliveryList;
	
	public DeliveryScrollListener(MutiSearch_Deliverylist activity){
		deliveryList = activity;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The list needs an entry for every row index; rows with a negative entry leave the
		// current selection unchanged.
		Integer i = (Integer) MutiSearch_Deliverylist.getSectionPositions(deliveryList).get(firstVisibleItem);
	    if (i.intValue() >= 0){
	    	MutiSearch_Deliverylist.selectSection(deliveryList, firstVisibleItem);
	    }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

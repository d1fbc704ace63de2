/*
 * Puts the delivery list screen into search mode on a focus change. It hides the title, title
 * button and search entry, shows the search input, clear button and search bar, then focuses the
 * input and forces the soft keyboard up. The same steps run whether focus was gained or lost.
 * DeliveryBackClickListener restores the earlier layout.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.navigate.mutisearch.MutiSearch_Deliverylist;

import android.content.Context;
public class DeliveryFocusListener implements View.OnFocusChangeListener {
	final MutiSearch_Deliverylist deliveryList;
	
	public DeliveryFocusListener(MutiSearch_Deliverylist activity){
		deliveryList = activity;
	}
		
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
			MutiSearch_Deliverylist.getTitleView(deliveryList).setVisibility(View.GONE);
		    MutiSearch_Deliverylist.getTitleButton(deliveryList).setVisibility(View.GONE);
		    MutiSearch_Deliverylist.getSearchEntryView(deliveryList).setVisibility(View.GONE);
		    MutiSearch_Deliverylist.getSearchInput(deliveryList).setVisibility(View.VISIBLE);
		    MutiSearch_Deliverylist.getSearchClearButton(deliveryList).setVisibility(View.VISIBLE);
		    MutiSearch_Deliverylist.getSearchBar(deliveryList).setVisibility(View.VISIBLE);
		    MutiSearch_Deliverylist.getSearchInput(deliveryList).setFocusable(true);
		    MutiSearch_Deliverylist.getSearchInput(deliveryList).requestFocus();
		    MutiSearch_Deliverylist.getSearchInput(deliveryList).setFocusableInTouchMode(true);
		    ((InputMethodManager)deliveryList.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(MutiSearch_Deliverylist.getSearchInput(deliveryList), InputMethodManager.SHOW_FORCED);
	}
}

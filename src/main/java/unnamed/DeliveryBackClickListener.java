/*
 * Handles the back button of the delivery list screen in two steps, undoing the search layout that
 * DeliveryFocusListener sets up. While the search input is shown in place of the title, a press
 * restores the title, title button, search entry and search bar. It also hides the input and clear
 * button, empties and unfocuses the input, and hides the soft keyboard. Otherwise it clears the
 * two delivery flags in AppState and finishes the activity.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvaza.navigate.mutisearch.MutiSearch_Deliverylist;

import android.content.Context;
public class DeliveryBackClickListener implements View.OnClickListener {
	final MutiSearch_Deliverylist deliveryList;
	public DeliveryBackClickListener(MutiSearch_Deliverylist activity){
		deliveryList = activity;
	}

	@Override
	public void onClick(View view) {
		// Both visibilities are read before anything changes, so a single press only leaves search
		// mode and does not also close the screen.
		if (MutiSearch_Deliverylist.getTitleView(deliveryList).getVisibility() == View.GONE
	            && MutiSearch_Deliverylist.getSearchInput(deliveryList).getVisibility() == View.VISIBLE){
			MutiSearch_Deliverylist.getTitleView(deliveryList).setVisibility(View.VISIBLE);
			MutiSearch_Deliverylist.getTitleButton(deliveryList).setVisibility(View.VISIBLE);
			MutiSearch_Deliverylist.getSearchEntryView(deliveryList).setVisibility(View.VISIBLE);
			MutiSearch_Deliverylist.getSearchBar(deliveryList).setVisibility(View.VISIBLE);
			MutiSearch_Deliverylist.getSearchInput(deliveryList).setVisibility(View.GONE);
			MutiSearch_Deliverylist.getSearchClearButton(deliveryList).setVisibility(View.GONE);
			// Setting empty text also notifies any TextWatcher attached to the input.
			MutiSearch_Deliverylist.getSearchInput(deliveryList).setText("");
			MutiSearch_Deliverylist.getSearchInput(deliveryList).clearFocus();
			((InputMethodManager)deliveryList.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(MutiSearch_Deliverylist.getSearchInput(deliveryList).getWindowToken(), 0);
		}
		else{
			// Cleared before finish so AppState no longer reports the delivery list or its search
			// as active once the screen closes.
			AppState.deliverySearchActive = false;
			AppState.deliveryListActive = false;
			deliveryList.finish();
		}
	}
}

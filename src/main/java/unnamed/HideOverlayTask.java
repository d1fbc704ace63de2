/*
 * Runnable that hides the letter overlay of whichever list it was built for; each constructor sets
 * one list and nulls the other.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.jalvaza.navigate.mutisearch.MutiSearchCityList;
import com.jalvaza.navigate.mutisearch.MutiSearchKDlist;

/**
 * Hides the floating letter of the older city and parcel company lists, posted after a letter
 * bar pick.
 */
public class HideOverlayTask implements Runnable {
	final MutiSearchCityList cityList;
	final MutiSearchKDlist kdList;

	public HideOverlayTask(MutiSearchCityList cityList) {
		this.cityList = cityList;
		this.kdList = null;
	}

	/** The second argument is ignored. */
	public HideOverlayTask(MutiSearchKDlist kdList, byte b) {
		this.cityList = null;
		this.kdList = kdList;
	}

	@Override
	public void run() {
		// The city list is used when set; otherwise the parcel list is read.
		TextView overlay = cityList != null ? MutiSearchCityList.getOverlayText(cityList)
				: MutiSearchKDlist.getOverlayText(kdList);
		// INVISIBLE rather than GONE, so the overlay keeps its place in the layout.
		overlay.setVisibility(View.INVISIBLE);
	}
}

/*
 * Location listener that writes the latitude and longitude, joined by a comma, into the nearby
 * screen's label.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jalvaza.navigate.ui.SpiritZhoubianActivity;

/**
 * Writes each location the location client reports into the nearby screen's "my location" label.
 */
public class LocationListenerImpl implements BDLocationListener {
	final SpiritZhoubianActivity activity;

	public LocationListenerImpl(SpiritZhoubianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Null results and server-error results are ignored, so the label keeps the last shown
		// location.
		if (location == null || location.getLocType() == BDLocation.TypeServerError) {
			return;
		}
		SpiritZhoubianActivity.getMyLocationText(activity).setText(
				location.getLatitude() + "," + location.getLongitude());
	}
}

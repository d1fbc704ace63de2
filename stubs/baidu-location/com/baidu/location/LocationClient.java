/*
 * STAND-IN for the Baidu location SDK's LocationClient, which no public registry serves.
 * It has only the members the app calls. It reports the device's last known location from
 * Android's LocationManager (GPS, then network provider); under Robolectric that is the
 * location set on the LocationManager shadow.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = locate();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (option.getScanSpan() >= 1000) {
				handler.postDelayed(this, option.getScanSpan());
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option != null ? option : new LocationClientOption();
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for one fix now; 0 when the request was taken, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.removeCallbacks(report);
		handler.post(report);
		return 0;
	}

	private BDLocation locate() {
		BDLocation result = new BDLocation();
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location found = null;
		if (manager != null) {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				try {
					found = manager.getLastKnownLocation(provider);
				} catch (RuntimeException e) {
					found = null;
				}
				if (found != null) {
					break;
				}
			}
		}
		if (found != null) {
			// The coordinates are passed on exactly as Android reports them. The option's coorType
			// is never applied, unlike the Baidu SDK, which returns coordinates in the coordinate
			// system chosen with setCoorType.
			result.setLatitude(found.getLatitude());
			result.setLongitude(found.getLongitude());
			result.setLocType(option.isOpenGps() && LocationManager.GPS_PROVIDER.equals(found.getProvider())
					? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
		} else {
			result.setLocType(BDLocation.TypeServerError);
		}
		return result;
	}
}

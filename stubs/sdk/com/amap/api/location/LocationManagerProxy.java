/*
 * Stand-in for the old AMap location SDK's LocationManagerProxy (com.amap.api.location), which the
 * served location jar no longer has. A device: fixes come from Android's LocationManager ("lbs" is
 * its network provider, and GPS as well once enabled), each handed on as an AMapLocation; without
 * a fix from the device (or from a test) the listener hears nothing.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	private final LocationManager locationManager;
	private final Map<AMapLocationListener, LocationListener> relays =
			new HashMap<AMapLocationListener, LocationListener>();
	private boolean gpsEnabled;

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		gpsEnabled = enable;
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		LocationListener relay = relays.get(listener);
		if (relay == null) {
			relay = new Relay(listener);
			relays.put(listener, relay);
		}
		String system = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
		locationManager.requestLocationUpdates(system, minTime, minDistance, relay, Looper.getMainLooper());
		if (gpsEnabled && !LocationManager.GPS_PROVIDER.equals(system)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, relay,
					Looper.getMainLooper());
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener relay = relays.remove(listener);
		if (relay != null) {
			locationManager.removeUpdates(relay);
		}
	}

	public void destory() {
		for (LocationListener relay : relays.values()) {
			locationManager.removeUpdates(relay);
		}
		relays.clear();
	}

	private static class Relay implements LocationListener {
		private final AMapLocationListener listener;

		Relay(AMapLocationListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLocationChanged(Location location) {
			listener.onLocationChanged(new AMapLocation(location));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}
}

/*
 * Requests AMap location updates when constructed and hands each non-null fix to a Handler, so the
 * fix is reported on that handler's thread rather than inside the listener callback. The
 * constructor creates the LocationReporter, gets the LocationManagerProxy and starts locating.
 * stopLocating removes the listener and destroys the proxy, and nothing restarts it afterwards.
 * The android.location listener methods are empty; only the AMapLocation overload does any work.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public final class LocationTracker implements AMapLocationListener, android.location.LocationListener
{
	Context context = null;
	LocationReporter locationStore = null;
	private LocationManagerProxy locationManager = null;
	/**
	 * Field initialisers run before the constructor body, so the handler exists before
	 * startLocating can deliver fixes. A Handler built this way binds to the creating thread's
	 * Looper, so the tracker must be built on a thread that has one.
	 */
	Handler handler = new LocationMessageHandler(this);	
	
	LocationTracker(Context context)
	{
		this.context = context;
		locationStore = new LocationReporter(context);
		
		locationManager = LocationManagerProxy.getInstance(context);
		startLocating();
	}
	
	
	private boolean startLocating() {
		try
		{
			if (locationManager != null)
			{
				locationManager.setGpsEnable(true);
				// Uses the "lbs" provider with at least 2000 ms and 10 m between updates.
				// Exceptions are printed and swallowed, and the method returns true either way.
				locationManager.requestLocationUpdates("lbs", 2000L, 10.0F, this);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return true;
	}
	
	public void stopLocating() {
		if (locationManager != null)
		{
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
		
	}


	@Override
	public void onLocationChanged(Location arg0) {
	}


	@Override
	public void onProviderDisabled(String arg0) {
	}


	@Override
	public void onProviderEnabled(String arg0) {
	}


	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		
	}


	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null)
		{
			Message locationMessage = new Message();
			locationMessage.obj = location;
			if (handler != null)
			{
				handler.sendMessage(locationMessage);
			}
		}
	}
}

/*
 * Android Handler that takes an AMapLocation from each message's obj field and passes it to the
 * owning tracker's locationStore on the handler's thread.
 */
package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;

final class LocationMessageHandler extends Handler
{
	final LocationTracker owner;
	
	LocationMessageHandler (LocationTracker owner)
	{
		this.owner = owner;
	}

	@Override
    public final void handleMessage (Message msg)
    {
		AMapLocation location = (AMapLocation) msg.obj;
		owner.locationStore.reportLocation (location);
		super.handleMessage (msg);
    }

}

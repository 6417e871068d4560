/*
 * Click handler that uses a map location as the trip start. It stores the address and coordinates
 * in MapPointExtras statics and opens ZhanZhanParamActivity with them, the flag go and the current
 * custom bus.
 */
package com.nordalix.mybus.mapsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.nordalix.mybus.ZhanZhanParamActivity;
import com.nordalix.mybus.defines.DisplayDefaults;

final class SelectLocationListener implements View.OnClickListener
{
	String address;
	LatLng location;
	final NearbyMarkerManager owner;

	public SelectLocationListener(NearbyMarkerManager nearbyMarkerManager, String paramString, LatLng paramLatLng)
	{
		owner = nearbyMarkerManager;
		this.address = "";
		this.location = null;
		this.address = paramString;
		this.location = paramLatLng;
	}

	public final void onClick(View paramView)
	{
		MapPointExtras.startAddress = this.address;
		double latitude = this.location.latitude;
		double longitude = this.location.longitude;
		MapPointExtras.startLat = String.valueOf(latitude);
		MapPointExtras.startLng = String.valueOf(longitude);
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putString("lat", String.valueOf(latitude));
		extras.putString("lng", String.valueOf(longitude));
		extras.putString("address", this.address);
		extras.putString("flag", "go");
		intent.putExtras(extras);
		Activity my_activity;
		// When the activity is embedded in a parent, the parent starts the screen, so the parent
		// receives the result.
		if (owner.activity.getParent() == null)
			my_activity = owner.activity;
		else
			my_activity = owner.activity.getParent();
		intent.setClass(my_activity, ZhanZhanParamActivity.class);
		// 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing instance forward
		// instead of stacking another one.
		intent.addFlags(131072);
		intent.putExtra("CustomBus", ZhanZhanParamActivity.customBus);
		// DisplayDefaults.PADDING_LARGE serves as the request code for the returned result.
		my_activity.startActivityForResult(intent, DisplayDefaults.PADDING_LARGE);
	}
}

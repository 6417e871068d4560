/*
 * Click handler for a nearby marker that opens the nearby screen for the marker's position and
 * name, passing latitude and longitude as strings in the extras.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.LatLng;

final class NearbyMarkerClickListener implements View.OnClickListener
{
	String addressName;
	LatLng location;
	final NearbyMarkerManager owner;

	public NearbyMarkerClickListener(NearbyMarkerManager nearbyMarkerManager, String paramString, LatLng paramLatLng)
	{
		owner = nearbyMarkerManager;
		this.addressName = "";
		this.location = null;
		this.addressName = paramString;
		this.location = paramLatLng;
	}

	public final void onClick(View paramView)
	{
		Intent intent = new Intent(owner.activity, NearByActivity.class);
		Bundle extras = new Bundle();
		// location must be non-null here, and it is set only from the constructor argument.
		double latitude = this.location.latitude;
		double longitude = this.location.longitude;
		extras.putString("lat", String.valueOf(latitude));
		extras.putString("lng", String.valueOf(longitude));
		extras.putString("address_name", this.addressName);
		intent.putExtras(extras);
		owner.activity.startActivity(intent);
		// An open nearby list screen is finished after the new nearby screen has been started.
		if (NearByListActivity.instance != null)
			NearByListActivity.instance.finish();
	}
}

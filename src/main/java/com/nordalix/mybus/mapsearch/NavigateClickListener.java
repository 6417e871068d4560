/*
 * Handles the navigate button in a marker's info window: it records the marker's name and
 * coordinates in static MapPointExtras fields and opens ZhanZhanParamActivity with them and a "go"
 * flag.
 */
package com.nordalix.mybus.mapsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.nordalix.mybus.ZhanZhanParamActivity;
import com.nordalix.mybus.defines.DisplayDefaults;

final class NavigateClickListener implements View.OnClickListener 
{
	final NearbyMarkerManager owner;	
	String title;
	LatLng position;
	
	public NavigateClickListener(final NearbyMarkerManager owner, final String title, 
		final LatLng position)
	{
		this.owner = owner;
		this.title = "";  
		this.title = title;
		this.position = null;
		this.position = position;
	}
	
	public final void onClick(View v) 
	{
		// The selection goes into the static fields as well as into the bundle; String.valueOf
		// turns a latitude of 31.2 into "31.2".
		MapPointExtras.selectedName = title;
        double lat = position.latitude;
        double lng = position.longitude;
        
        MapPointExtras.selectedLat = String.valueOf(lat);
        MapPointExtras.selectedLng = String.valueOf(lng);
        
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("lat", String.valueOf(lat));
        bundle.putString("lng", String.valueOf(lng));
        bundle.putString("address", title);
        bundle.putString("flag", "go");			
        intent.putExtras(bundle); 
        // startActivityForResult returns its result to whichever activity calls it, so a hosted
        // activity lets its parent start the screen; otherwise the activity itself starts it.
        Activity parent = owner.activity.getParent() == null 
		? owner.activity : owner.activity.getParent() ;            		
        intent.setClass(parent, ZhanZhanParamActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("CustomBus", ZhanZhanParamActivity.customBus);
        // DisplayDefaults.PADDING_LARGE serves as the request code.
        parent.startActivityForResult(intent, DisplayDefaults.PADDING_LARGE);
	}	
}

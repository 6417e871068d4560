/*
 * Opens the NearByDetail screen for a marker whose SearchRequest carries an extras map, copying
 * the point's fields from that map into the intent; createInfoView attaches it to the info
 * window's detail container.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

final class DetailIntentClickListener implements View.OnClickListener
{
	final NearbyMarkerManager owner;
	
	HashMap<String, Object> info;
	
	public DetailIntentClickListener(final NearbyMarkerManager owner, 
		final HashMap info)
	{
		this.owner = owner;
		this.info = info;
	}
	
	public final void onClick(View v) 
	{
		Intent intent = new Intent(owner.activity, NearByDetail.class);  	
        Bundle extras = new Bundle();

        // Each value is cast to String, so a non-String entry throws ClassCastException and a
        // missing key gives a null extra; the map's "y" and "x" entries become "lat" and "lng".
        extras.putString("name", (String)info.get("name"));
        extras.putString("address", (String)info.get("address"));
        extras.putString("distance", (String)info.get("distance"));
        extras.putString("lat", (String)info.get("y"));
        extras.putString("lng", (String)info.get("x"));
        extras.putString("tel", (String)info.get("tel"));
        extras.putString("poi_typename", (String)info.get("poi_typename"));
        extras.putString("item_index", (String)info.get("item_index"));        
        intent.putExtras(extras);    
        owner.activity.startActivity(intent);		
	}	
}

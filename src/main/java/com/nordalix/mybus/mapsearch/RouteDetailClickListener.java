/*
 * Opens RTDetailActivity for a bus number, adding the serialised LineInfo when there is one;
 * createInfoView attaches it when the marker's SearchRequest has a non-empty keyword.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordalix.mybus.RTDetailActivity;
import com.nordalix.mybus.defines.LineInfo;

final class RouteDetailClickListener implements View.OnClickListener 
{
	final NearbyMarkerManager owner;
	
	String busNumber;
	LineInfo routeTime;
	
	public RouteDetailClickListener(final NearbyMarkerManager owner, 
		final String busNumber, LineInfo routeTime)
	{
		this.owner = owner;
		this.busNumber = "";  
		this.busNumber = busNumber;
		this.routeTime = routeTime;
	}
	
	public final void onClick(View v) 
	{
		Intent intent = new Intent(owner.activity, RTDetailActivity.class);  		
        Bundle extras = new Bundle();         
        
        
        // Without routeTime the RouteRTimeInfo extra is absent, not empty, so the receiver must
        // cope with it missing.
        if (routeTime != null)
        {
        	extras.putByteArray("RouteRTimeInfo", routeTime.toBytes());
        }
        extras.putString("BusNumber", busNumber);
        intent.putExtras(extras); 
        owner.activity.startActivity(intent);
	}	
}

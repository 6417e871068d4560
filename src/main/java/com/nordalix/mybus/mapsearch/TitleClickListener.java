/*
 * Opens the route result for a marker title through AppUtil2.openRouteResult with false as the
 * last argument; createInfoView binds it to the close button and, for bus stops, to the tel line
 * and the detail container.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;

final class TitleClickListener implements View.OnClickListener 
{
	final NearbyMarkerManager owner;
	
	String title;
	
	public TitleClickListener(final NearbyMarkerManager owner, final String title)
	{
		this.owner = owner;
		this.title = "";  
		this.title = title;
	}
	
	public final void onClick(View v) 
	{	
		AppUtil2.openRouteResult(owner.activity, title, false);
	}
}

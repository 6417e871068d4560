/*
 * Pairs an info-window view with the line-name text fetched for it, carried from
 * DetailFetchRunnable to InfoWindowHandler inside a Message.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

final class InfoWindowData 
{
	final NearbyMarkerManager owner;
	
	public View view;
	public String text;	
					
	public InfoWindowData(final NearbyMarkerManager owner, final View view, final String text)
	{
		this.owner = owner;
		this.view = view;
		this.text = text; 
	}

}

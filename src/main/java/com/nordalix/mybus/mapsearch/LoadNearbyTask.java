/*
 * Starts a NearbySearchThread from the background method and returns null at once; the thread does
 * the search and signals completion through the activity's messageHandler.
 */
package com.nordalix.mybus.mapsearch;

import android.os.AsyncTask;

final class LoadNearbyTask extends AsyncTask
{
	final NearByListActivity activity;
	
	LoadNearbyTask(final NearByListActivity activity)
	{
		this.activity = activity;
	}	
		
	protected final Object doInBackground(Object... params) 
	{
		try 
		{
			new NearbySearchThread(activity).start();	
		}
		catch(Exception e)
		{
		}			
		return null;
	}
}

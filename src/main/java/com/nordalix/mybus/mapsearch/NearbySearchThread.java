/*
 * Runs the nearby search on its own thread. It chooses a POI search or a nearby-stop search from
 * the category of MapPointExtras.searchType, builds the list maps on success, resets the page
 * index and shows the page. In every case it then sends message 0 to the activity's
 * messageHandler.
 */
package com.nordalix.mybus.mapsearch;

import android.os.Looper;

final class NearbySearchThread extends Thread 
{
	final NearByListActivity activity;
	
	NearbySearchThread(final NearByListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void run() 
	{
		// prepare gives this thread a Looper so Handlers can be created on it; loop at the end
		// blocks and runs its messages, so the thread does not end once the search finishes.
		Looper.prepare(); // must call
		try 
		{			
			int result = NearByActivity.isNearbyCategory(activity, MapPointExtras.searchType);
			int retVal;
			
			if (!activity.usePreSearchResult)
			{
				boolean isZZ;
				// A category result of 0 selects the POI search and buildPoiMaps; any other value
				// selects the stop search and buildItemMaps, and either is built only when retVal
				// is 1 or 2.
				if (result == 0) 
		        {				        	
		        	retVal = NearByListActivity.searchPoi(activity, MapPointExtras.lat,
		        		MapPointExtras.lng);
		        	isZZ = false;
		        }
		        else
		        {
		        	retVal = NearByListActivity.searchNearbyStops(MapPointExtras.lat,
		        		MapPointExtras.lng);
		        	isZZ = (retVal == 1 || retVal == 2);
		        }
	        		
				if (retVal == 1 || retVal == 2)
		        {		        	
	        		if (!isZZ) 
		        	{
	        			NearByListActivity.buildPoiMaps();
		        	}
	        		else
	        		{			        				
	        			NearByListActivity.buildItemMaps();
	        		}
		        	NearByListActivity.pageIndex = 0;		 		        	
		        }
			}
			else
			{
				// a previous search result is reused
				retVal = 2;
			}
			
	        // When isRouteSwapped is set no page is shown, but the finally block still signals the
	        // activity.
	        if (!activity.isRouteSwapped)
	        {
	        	boolean hasResult = (retVal == 1 || retVal == 2);	        	
	        	NearByListActivity.showPage(activity, hasResult);
	        }
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally
		{
			// Sending from finally notifies the activity even when the search throws.
			activity.messageHandler.sendEmptyMessage(0);
		}
			
		Looper.loop();
	}
}

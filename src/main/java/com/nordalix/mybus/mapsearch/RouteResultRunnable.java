/*
 * Processes a finished route request for MapSearchActivity. When resultCode is 26 and bytes
 * arrived, it decodes the station list into a RouteRecord for the start point, appends it to
 * routeHistory and stores it as routeA or routeB according to mode. For a transfer of type 1
 * during the first leg, it then sets mode to 2 and requests the second route.
 */
package com.nordalix.mybus.mapsearch;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.RouteRecord;
import com.nordalix.mybus.defines.StationList;

final class RouteResultRunnable implements Runnable 
{
	final MapSearchActivity activity;
		
	RouteResultRunnable(final MapSearchActivity activity)
	{
		this.activity = activity;
	}
	
	public final void run() 
	{
		try 
		{
			if (activity.resultCode == 26) 
	        {
	        	if (activity.responseBytes != null && activity.responseBytes.length != 0) 
	        	{
			        StationList sl = StationList.fromBytes(activity.responseBytes);
			
			        RouteRecord record = new RouteRecord();
			        record.setName(activity.startPoint.getName());
			        record.setCode(activity.startPoint.getCode());
			        record.setStations(sl.getStations());
			        
			        MapSearchActivity.routeHistory.addElement(record);
			        
			        // Mode 1 fills routeA and mode 2 fills routeB; any other mode keeps the record
			        // only in the history.
			        if (activity.mode == 1)
			        {
			        	activity.routeA = record;
			        }
			        else if (activity.mode == 2)
			        {
			        	activity.routeB = record;
			        }       
	        	}                
		        // finishSearch runs whenever pendingFlag is set, even if no bytes arrived.
		        if (activity.pendingFlag)
		        {
		        	activity.finishSearch();
		        }

        		// The second leg is requested only from mode 1, and mode becomes 2 before
        		// showRouteResult, so if this runs again for that leg the mode check stops it.
        		if (activity.transferInfo == null 
        			|| activity.transferInfo.getTransferType() != 1 
        			|| activity.mode != 1)
        		{
        			return;
        		}
        		
        		activity.mode = 2;
        		String destName = AppUtil2.getLastStopName(activity.transferInfo);
        		activity.showRouteResult(destName, activity.transferInfo.getSecondRoute());				                                              
	        }
		} 
		catch (Exception e)
		{
		}
	}
}

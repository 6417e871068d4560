/*
 * Background polling loop that marks route stations as reached when the current location comes
 * near them. While the activity's running flag is true, it scans stations from lastReached onward.
 * The first station closer than radiusMeters is rewritten, its index recorded, and message 1
 * posted to arrivalHandler. The loop then sleeps intervalMs before the next pass.
 */
package com.nordalix.mybus.zuoche;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.StationRecord;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

final class StationWatcher
	implements Runnable
{

	StationWatcher(ZuoCheZhanPaiActivity zuoChezhanPaiActivity)
	{
		activity = zuoChezhanPaiActivity;
	}

	@Override
	public final void run()
	{
		while(activity.running)
		{
			if(MapSearchActivity.currentLocation != null)
			{
				// Each scan starts at the last reached index, so stations before it are never
				// tested again.
				int i = activity.lastReached;
				do
				{
					if(i >= activity.stations.size())
						break;
					double d9 = AppUtil2.distanceBetween(((StationRecord)activity.stations.get(i)).getLatitude(), ((StationRecord)activity.stations.get(i)).getLongitude(), MapSearchActivity.currentLocation.getLatitude(), MapSearchActivity.currentLocation.getLongitude());
					if(d9 < ZuoCheZhanPaiActivity.radiusMeters)
					{
						StationRecord stationRecord = new StationRecord();
						stationRecord = (StationRecord)activity.stations.get(i);
						// Stop id 1 flags the station as reached (onCreate resets all to 0), and
						// its stored coordinates are cleared.
						stationRecord.setStopId((short)1);
						stationRecord.setLatitude(0.0D);
						stationRecord.setLongitude(0.0D);
						activity.stations.set(i, stationRecord);
						activity.lastReached = i;
						activity.arrivalHandler.sendEmptyMessage(1);
						break;
					}
					i++;
				} while(true);
			}
			try {
				// With intervalMs at 500 the location is checked about twice a second; an
				// interrupt only prints, and the loop goes on until running is false.
				Thread.sleep(ZuoCheZhanPaiActivity.intervalMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}

	}
	
	final ZuoCheZhanPaiActivity activity;
}

/*
 * Turns the route response bytes held by the search activity into list rows once the progress
 * dialog is dismissed. Each row is a map that pairs a parsed line record with a display item,
 * appended to the activity's second result list.
 */
package com.nordalix.mybus.mapsearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import com.nordalix.mybus.defines.BusLineRecord;
import com.nordalix.mybus.defines.RecordCollection;
import com.nordalix.mybus.history.HistoryItem;

final class BuildRouteListRunnable implements Runnable
{
	final PoiSearchActivity activity;

	BuildRouteListRunnable(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	public final void run()
	{
		activity.dismissDialog();
		try
		{
			// Nothing is built once the swap flag set by the dialog OK listener is true, and only
			// result code 25 with a non-empty body is parsed.
			if (!activity.isRouteSwapped)
			{
				if (activity.resultCode == 25)
					if ((activity.responseBytes != null) && (activity.responseBytes.length != 0))
					{
						RecordCollection records = RecordCollection.fromBytes(activity.responseBytes);
						Vector<BusLineRecord> busLines = records.getItems();
						// The list is replaced only when records exist; with zero records the
						// previous rows stay. For three records, three maps are added, each
						// holding the keys BusLineVer2 and RowItem.
						if (busLines.size() > 0)
							activity.resultItems2 = new ArrayList();
						for (int i = 0; i < busLines.size(); i++)
						{
							BusLineRecord busLineRecord = (BusLineRecord)busLines.elementAt(i);
							Map row = new HashMap();
							HistoryItem rowItem = new HistoryItem();
							// The RouteType url tags the row, so the route adapter picks the route
							// icon and the row click handler reads BusLineVer2.
							rowItem.setUrl("RouteType");
							// The row label is the record's line name and direction, as the route
							// suggestion rows show them.
							rowItem.setStartStop(busLineRecord.getName() + " 开往 " + busLineRecord.getInterval());
							row.put("BusLineVer2", busLineRecord);
							row.put("RowItem", rowItem);
							activity.resultItems2.add(row);
							activity.resultAdapter.notifyDataSetChanged();
						}
					}
			}
		}
		catch (Exception e)
		{

		}
	}
}

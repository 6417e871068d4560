/*
 * Handles a tap on one route list row and branches on the RowItem url among route, station and
 * other rows. Each branch fills a history record and either opens a result screen or sets a
 * RESULT_OK intent. Afterwards history is saved unless searchListType is 1, and the activity
 * finishes.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.RouteParamActivity;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BusLineRecord;
import com.nordalix.mybus.defines.MapSearchRecord;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryManager;

import java.util.Map;

final class RowClickListener implements View.OnClickListener
{
	final RouteListAdapter adapter;
	private final int position;

	RowClickListener(RouteListAdapter routeListAdapter, int paramInt)
	{
		this.adapter = routeListAdapter;
		this.position = paramInt;
	}

	public final void onClick(View paramView)
	{
		try
		{
			// The row is fetched by the stored position at click time, so the list must still hold
			// that index; any failure only prints.
			Map row = (Map)adapter.activity.resultItems2.get(position);
			HistoryItem historyItem = (HistoryItem)row.get("RowItem");
			HistoryItem historyRecord = new HistoryItem();
			if (historyItem.getUrl().equals("RouteType"))
			{
				BusLineRecord busLineRecord = (BusLineRecord)row.get("BusLineVer2");
				// For routes, the history url stores the route name, startStop the first time and
				// time the interval.
				historyRecord.setUrl(busLineRecord.getName());
				historyRecord.setStartStop(busLineRecord.getFirstTime());
				historyRecord.setTime(busLineRecord.getInterval());
				// Opening the stations screen does not skip the result intent below; when
				// openAfterClick is set, both happen.
				if (adapter.activity.openAfterClick)
				{
					RouteParamActivity.openStationsResult(adapter.activity, busLineRecord, true);
				}
				Intent intent = new Intent();
				// The same three record fields used for the history record also fill the result
				// extras.
				intent.putExtra("RouteSelected", busLineRecord.getName());
				intent.putExtra("FangXiang", busLineRecord.getFirstTime());
				intent.putExtra("EndStation", busLineRecord.getInterval());
				adapter.activity.setResult(-1, intent);
			}
			else if (historyItem.getUrl().equals("StationType"))
			{
				historyRecord.setUrl(historyItem.getStartStop());
				if (adapter.activity.openAfterClick)
				{
					AppUtil2.openRouteResult(adapter.activity, historyItem.getStartStop(), false);
				}
				else
				{
					// Station rows carry no coordinates, so Lat and Lng are sent as empty strings.
					Intent intent = new Intent();
					String startStop = historyItem.getStartStop();
					intent.putExtra("TextSelected", startStop);
					intent.putExtra("Lat", "");
					intent.putExtra("Lng", "");
					adapter.activity.setResult(-1, intent);
				}
			}
			else
			{
				// Other rows reuse HistoryItem fields: stationId holds the address, date holds the
				// latitude and endStop holds the longitude.
				historyRecord.setUrl(historyItem.getStartStop());
				if (adapter.activity.openAfterClick)
				{
					MapPointExtras.pointName = historyItem.getStartStop();
					MapPointExtras.pointAddress = historyItem.getStationId();
					MapPointExtras.pointLat = historyItem.getDate();
					MapPointExtras.pointLng = historyItem.getEndStop();
					// The record built from the row item is replaced by a Merchant entry when the
					// row map has one.
					MapPointExtras.searchRecord = AppUtil2.toRouteInfo(historyItem);
					try
					{
						MapSearchRecord merchant = (MapSearchRecord)row.get("Merchant");
						if (merchant != null)
							MapPointExtras.searchRecord = merchant;
					}
					catch (Exception e)
					{
					}
					MapSearchActivity.selectedLat = historyItem.getDate();
					MapSearchActivity.selectedLng = historyItem.getEndStop();
					MapSearchActivity.locationSelected = true;
					Intent intent = new Intent();
					String startStop = historyItem.getStartStop();
					intent.putExtra(
							"TextSelected", startStop);
					adapter.activity.setResult(-1, intent);
				}
				else
				{
					Intent intent = new Intent();
					String startStop = historyItem.getStartStop();
					intent.putExtra("TextSelected", startStop);
					intent.putExtra("Lat", historyItem.getDate());
					intent.putExtra("Lng", historyItem.getEndStop());
					adapter.activity.setResult(-1, intent);
				}
			}
			// List type 1 skips saving history; every other type records the selection before the
			// activity finishes.
			if (adapter.activity.searchListType != 1)			
				HistoryManager.addHistory(adapter.context, historyRecord, HistoryManager.HISTORY_ROUTEPOI);
			adapter.activity.finish();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

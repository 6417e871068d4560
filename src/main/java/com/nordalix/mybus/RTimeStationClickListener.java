/*
 * Station item-click handler: it selects the tapped position through selectStation with false,
 * rebuilds stationItems from stationNames and routeInfo, then notifies stationAdapter.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class RTimeStationClickListener
  implements AdapterView.OnItemClickListener
{
  RTimeStationClickListener(RTimeActivity activity){
	  this.activity = activity;
  }
  final RTimeActivity activity;

  @Override
public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    HashMap station = (HashMap)this.activity.stationItems.get(paramInt);
    station.get("StationName").toString();
    station.get("stationOrder").toString();
    this.activity.selectStation(paramInt, false);
    // The list is rebuilt after selectStation and before notifyDataSetChanged, so the adapter
    // redraws from the new list rather than the old one.
    this.activity.stationItems = this.activity.buildStationItems(this.activity.stationNames, RTimeActivity.routeInfo);
    this.activity.stationAdapter.notifyDataSetChanged();
  }
}

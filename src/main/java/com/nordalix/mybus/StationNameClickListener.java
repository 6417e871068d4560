/*
 * On click, reads StationName from the target row, at index busLine's remark minus one, and opens
 * route results for that name with false.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;

import java.util.HashMap;

final class StationNameClickListener
  implements View.OnClickListener
{
  final StationListAdapter adapter;

  StationNameClickListener(StationListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    int i = Integer.parseInt(RTimeActivity.busLine.getRemark()) - 1;
    String stationName = ((HashMap)this.adapter.activity.stationItems.get(i)).get("StationName").toString();
    AppUtil2.openRouteResult(this.adapter.activity, stationName, false);
  }
}

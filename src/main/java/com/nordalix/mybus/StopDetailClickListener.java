/*
 * On click, shows nearby stations for the target row, whose 0-based index is busLine's remark
 * minus one; a non-numeric remark throws.
 */
package com.nordalix.mybus;

import android.view.View;

final class StopDetailClickListener
  implements View.OnClickListener
{
  final StationListAdapter adapter;

  StopDetailClickListener(StationListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    int i = Integer.parseInt(RTimeActivity.busLine.getRemark()) - 1;
    this.adapter.activity.showNearbyStations(i);
  }
}

/*
 * Station long-press handler that reads StationName from the entry at the pressed position and
 * passes it, with false, to AppUtil2.openRouteResult.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppUtil2;

import java.util.HashMap;

final class RTimeStationLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final RTimeActivity activity;

  @SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
	    // Failures are swallowed and return false; an opened route result consumes the press.
	    try
	    {
	      // A position outside stationItems, a non-HashMap entry or a missing StationName all
	      // throw and end in the catch below.
	      String str = ((HashMap)this.activity.stationItems.get(paramInt)).get("StationName").toString();
	      AppUtil2.openRouteResult(this.activity, str, false);
	      return true;
	    }
	    catch (Exception e)
	    {
	    }
	    return false;
  }

RTimeStationLongClickListener(RTimeActivity activity) {
	this.activity = activity;
}
}

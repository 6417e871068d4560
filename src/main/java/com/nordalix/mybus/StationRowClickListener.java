/*
 * Handles clicks on one station row's bus-count areas, keeping that row's map, views and position.
 * With a locked bus number any click only shows route detail. Otherwise the kaiWang icon or text
 * lock buses named by joinBoardingNames, and the daoDa icon or text by joinAlightingNames, each
 * only when routeInfo has stations. Clicks on either layout itself do nothing then.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;

import java.util.Map;

final class StationRowClickListener
  implements View.OnClickListener
{
  final StationListAdapter adapter;
  private final Map item;
  private final StationRowHolder holder;
  private final int position;

  StationRowClickListener(StationListAdapter adapter, Map item, StationRowHolder holder, int position)
  {
    this.adapter = adapter;
    this.item = item;
    this.holder = holder;
    this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    this.item.get("StationName").toString();
    this.item.get("stationOrder").toString();
    if (!RTimeActivity.lockedBusNumber.equals(""))
    {
      this.adapter.activity.showRouteDetail();
    }
    else if ((view != this.holder.kaiWangIcon) && (view != this.holder.kaiWangTipsView))
    {
      if (((view == this.holder.daoDaIcon) || (view == this.holder.daoDaTipsView)) && (RTimeActivity.routeInfo != null) && (RTimeActivity.routeInfo.getStops().getStations().size() > 0))
      {
        String names = AppUtil2.joinAlightingNames(RTimeActivity.routeInfo.getStops(), this.position);
        this.adapter.activity.lockBus(names);
      }
    }
    else if ((RTimeActivity.routeInfo != null) && (RTimeActivity.routeInfo.getStops().getStations().size() > 0))
    {
      String names = AppUtil2.joinBoardingNames(RTimeActivity.routeInfo.getStops(), this.position);
      this.adapter.activity.lockBus(names);
    }
  }
}

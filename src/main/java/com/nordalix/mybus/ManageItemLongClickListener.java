/*
 * Item long-press handler for the manage list. It reads CityName from the entry at the pressed
 * position in cityItems and finds that city in the shared cities list. It then asks the city-list
 * activity, fetched from the map activity's LocalActivityManager, to show its delete dialog.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.HashMap;
import java.util.List;

final class ManageItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final OfflineMapManageActivity activity;

  ManageItemLongClickListener(OfflineMapManageActivity activity)
  {
    this.activity = activity;
  }

  @Override
public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    String cityName = ((HashMap<?, ?>)this.activity.cityItems.get(paramInt)).get("CityName").toString();
    OfflineMapCity city = OfflineMapCitysActivity.findCityByName((List) OfflineMapCitysActivity.cities, cityName);
    // With no matching city the dialog is skipped, but the method still returns true below.
    if (city != null)
    {
      OfflineMapCitysActivity cityListActivity = 
        (OfflineMapCitysActivity)this.activity.mapActivity.getLocalActivityManager().
        getActivity("OfflineMapCitysActivity");
      cityListActivity.showDeleteDialog(city);
    }
    // Returns true, so the press is marked as consumed, like the per-view long-press
    // listeners.
    return 
      true;
  }
}

/*
 * Item-click handler for the manage list. The clicked position indexes the activity's cityItems,
 * and that entry's CityName is matched against the shared cities list. A match goes to
 * onCityClicked on the city-list activity held by the map activity's LocalActivityManager.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.HashMap;
import java.util.List;

final class ManageItemClickListener
  implements AdapterView.OnItemClickListener
{
  final OfflineMapManageActivity activity;

  ManageItemClickListener(OfflineMapManageActivity activity)
  {
    this.activity = activity;
  }

  @Override
public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The position must lie within cityItems, and the entry there must be a HashMap with a
    // non-null CityName.
    String str = ((HashMap)this.activity.cityItems.get(paramInt)).get("CityName").toString();
    OfflineMapCity city = OfflineMapCitysActivity.findCityByName((List) OfflineMapCitysActivity.cities, str);
    if (city != null)
    {
      OfflineMapCitysActivity cityListActivity = 
        (OfflineMapCitysActivity)this.activity.mapActivity.getLocalActivityManager().
        getActivity("OfflineMapCitysActivity");
      cityListActivity.onCityClicked(city);
    }
  }
}

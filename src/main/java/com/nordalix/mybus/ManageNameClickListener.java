/*
 * Tap handler on the status text of a manage-list row. The row's CityName is looked up in the
 * shared cities list. If found, the city goes to onCityClicked on the city-list activity that the
 * map activity's LocalActivityManager holds under OfflineMapCitysActivity.
 */
package com.nordalix.mybus;

import android.view.View;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.List;
import java.util.Map;

final class ManageNameClickListener
  implements View.OnClickListener
{
  final ManageListAdapter adapter;

  private final Map<String, Object> cityInfo;

  ManageNameClickListener(ManageListAdapter adapter, Map<String, Object> cityInfo)
  {
    this.adapter = adapter;
    this.cityInfo=cityInfo;
  }

  @Override
public final void onClick(View paramView)
  {
    String cityName = this.cityInfo.get("CityName").toString();
    OfflineMapCity city = OfflineMapCitysActivity.findCityByName((List) OfflineMapCitysActivity.cities, cityName);
    if (city != null)
    {
      OfflineMapCitysActivity cityListActivity = 
        (OfflineMapCitysActivity)this.adapter.activity.mapActivity.getLocalActivityManager().
        getActivity("OfflineMapCitysActivity");
      cityListActivity.onCityClicked(city);
    }
  }
}

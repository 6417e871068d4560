/*
 * Tap handler on a download icon in the manage list. It matches the row's CityName against the
 * shared cities list. On a match it fetches the city-list activity from the map activity's
 * LocalActivityManager by the id OfflineMapCitysActivity and calls its onCityClicked.
 */
package com.nordalix.mybus;

import android.view.View;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.List;
import java.util.Map;

final class ManageDownloadIconClickListener
  implements View.OnClickListener
{
  final ManageListAdapter adapter;

  private final Map<String, Object> cityInfo;

  ManageDownloadIconClickListener(ManageListAdapter adapter, Map<String, Object> cityInfo)
  {
    this.adapter = adapter;
    this.cityInfo = cityInfo;
  }

  @Override
public final void onClick(View paramView)
  {
    String cityName = this.cityInfo.get("CityName").toString();
    OfflineMapCity city = OfflineMapCitysActivity.findCityByName((List) OfflineMapCitysActivity.cities, cityName);
    if (city != null)
    {
      // If no activity was started under that id, getActivity returns null and the call below
      // throws.
      OfflineMapCitysActivity cityListActivity = 
        (OfflineMapCitysActivity)this.adapter.activity.mapActivity.getLocalActivityManager().
        getActivity("OfflineMapCitysActivity");
      cityListActivity.onCityClicked(city);
    }
  }
}

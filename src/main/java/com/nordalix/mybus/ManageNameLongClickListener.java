/*
 * Long-press handler on the status text of a manage-list row. A CityName that matches the shared
 * cities list opens the delete dialog of the city-list activity, obtained from the map activity's
 * LocalActivityManager. The press is consumed by returning true whether or not a city matched.
 */
package com.nordalix.mybus;

import android.view.View;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.List;
import java.util.Map;

final class ManageNameLongClickListener
  implements View.OnLongClickListener
{
  final ManageListAdapter adapter;

  private final Map<String, Object> cityInfo;

  ManageNameLongClickListener(ManageListAdapter adapter, Map<String, Object> cityInfo)
  {
    this.adapter = adapter;
    this.cityInfo = cityInfo;
  }

  @Override
public final boolean onLongClick(View paramView)
  {
    OfflineMapCity city = null;
    String cityName = this.cityInfo.get("CityName").toString();
    city =OfflineMapCitysActivity.findCityByName((List) OfflineMapCitysActivity.cities, cityName);
    if (city != null)
    {
      OfflineMapCitysActivity cityListActivity = 
        (OfflineMapCitysActivity)this.adapter.activity.mapActivity.getLocalActivityManager().
        getActivity("OfflineMapCitysActivity");
      cityListActivity.showDeleteDialog(city);
    }
    return 
      true;
  }
}

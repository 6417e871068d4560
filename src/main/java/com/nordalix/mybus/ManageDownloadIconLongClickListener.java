/*
 * Long-press handler on a download icon in the manage list. A city matched in the shared cities
 * list is handed to showDeleteDialog on the city-list activity, which is looked up in the map
 * activity's LocalActivityManager under OfflineMapCitysActivity. The method returns true in every
 * case.
 */
package com.nordalix.mybus;

import android.view.View;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.List;
import java.util.Map;

final class ManageDownloadIconLongClickListener
  implements View.OnLongClickListener
{
  final ManageListAdapter adapter;

  private final Map<String, Object> cityInfo;

  ManageDownloadIconLongClickListener(ManageListAdapter adapter, Map<String, Object> paramMap)
  {
    this.adapter = adapter;
    this.cityInfo = paramMap;
  }

  @Override
public final boolean onLongClick(View paramView)
  {
    String cityName = this.cityInfo.get("CityName").toString();
    OfflineMapCity city = OfflineMapCitysActivity.findCityByName((List) OfflineMapCitysActivity.cities, cityName);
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

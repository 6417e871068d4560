/*
 * Long-press handler on a row's download icon: a CityName found in the shared cities list opens
 * the delete dialog for that city. It returns true whether or not a city matched, so the long
 * press is always consumed and no click follows it.
 */
package com.nordalix.mybus;

import android.view.View;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.List;
import java.util.Map;

final class DownloadIconLongClickListener
  implements View.OnLongClickListener
{
  final CityListAdapter adapter;

  private final Map<String, Object> cityInfo;

  DownloadIconLongClickListener(CityListAdapter adapter, Map<String, Object> cityInfo)
  {
    this.adapter = adapter;
    this.cityInfo = cityInfo;
  }

  @Override
public final boolean onLongClick(View paramView)
  {
    String cityName = this.cityInfo.get("CityName").toString();
    OfflineMapCity city = OfflineMapCitysActivity.findCityByName((List) OfflineMapCitysActivity.cities, cityName);
    if (city != null)
    {
    	this.adapter.activity.showDeleteDialog(city);
    }
    return  
      true;
  }
}

/*
 * Tap handler on a row's download icon: it takes the row's CityName, looks it up in the shared
 * cities list and calls onCityClicked with the match, the same path as a tap on the status text.
 * No match does nothing.
 */
package com.nordalix.mybus;

import android.view.View;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.List;
import java.util.Map;

final class DownloadIconClickListener
  implements View.OnClickListener
{
  final CityListAdapter adapter;

  private final Map<String, Object> cityInfo;

  DownloadIconClickListener(CityListAdapter adapter, Map<String, Object> cityInfo)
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
    	this.adapter.activity.onCityClicked(city);
    	
    }
  }
}

/*
 * Tap handler on a city row's status text: it looks up the row's CityName in the shared cities
 * list and, when a city matches, passes it to the activity's onCityClicked; no match does nothing.
 */
package com.nordalix.mybus;

import android.view.View;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.List;
import java.util.Map;

final class CityNameClickListener
  implements View.OnClickListener
{
  final CityListAdapter adapter;

  private final Map<String, Object> cityInfo;

  CityNameClickListener(CityListAdapter adapter, Map<String, Object> cityInfo)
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
    	this.adapter.activity.onCityClicked(city);
  }
}

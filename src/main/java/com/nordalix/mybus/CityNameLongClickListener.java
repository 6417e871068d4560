/*
 * Long-press handler on a city row's status text: it resolves the row's CityName against the
 * shared cities list and opens the activity's delete dialog for a match. It returns true even when
 * nothing matches, so the press is always consumed.
 */
package com.nordalix.mybus;

import android.view.View;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.List;
import java.util.Map;

final class CityNameLongClickListener
  implements View.OnLongClickListener
{
  final CityListAdapter adapter;

  private final Map<String, Object> cityInfo;

  CityNameLongClickListener(CityListAdapter adapter, Map<String, Object> cityInfo)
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

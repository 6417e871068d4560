/*
 * Confirms a tapped city: the row at that list position is cast to a HashMap, and its CityName
 * value goes to confirmCity. A row without CityName throws NullPointerException.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SelectCityItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final SelectCityActivity activity;

	SelectCityItemClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		String cityName = ((HashMap)activity.cityListView.getItemAtPosition(position)).get("CityName").toString();
		activity.confirmCity(cityName);
	}
	
}

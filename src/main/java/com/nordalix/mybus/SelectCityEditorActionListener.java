/*
 * Editor action handler for the city search field. Action id 0 confirms the sole listed city when
 * cityItems holds exactly one entry. Every other action id returns false, leaving the action to
 * the editor's default handling.
 */
package com.nordalix.mybus;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.Map;

final class SelectCityEditorActionListener implements android.widget.TextView.OnEditorActionListener {
	
	final SelectCityActivity activity;

	SelectCityEditorActionListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == 0) {
			if (activity.cityItems != null && activity.cityItems.size() == 1) {
				String cityName = ((Map)activity.cityItems.get(0)).get("CityName").toString();
				activity.confirmCity(cityName);
				return false;
			}
	
			// no single match: consume the action
			return true;
		}
	
		return false;
	}
	
}

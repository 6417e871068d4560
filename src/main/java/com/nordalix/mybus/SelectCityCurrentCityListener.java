/*
 * Click handler that passes the GPS-detected city to confirmCity. A null or empty gpsCity makes
 * the click do nothing. It is built through the byte-tagged constructor.
 */
package com.nordalix.mybus;

import android.view.View;

final class SelectCityCurrentCityListener implements android.view.View.OnClickListener {
	
	final SelectCityActivity activity;

	private SelectCityCurrentCityListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	SelectCityCurrentCityListener(SelectCityActivity activity, byte tag) {
		this(activity);
	}

	public final void onClick(View v) {
		if (activity.gpsCity != null && !activity.gpsCity.equals(""))
			activity.confirmCity(activity.gpsCity);
	}
	
}

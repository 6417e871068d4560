/*
 * Search button handler that starts the station search; the byte tag of the package-visible
 * constructor is ignored.
 */
package com.nordalix.mybus;

import android.view.View;

final class SearchClickListener implements android.view.View.OnClickListener {
	private SearchClickListener(HcParamActivity activity) {
		this.activity = activity;
	}

	SearchClickListener(HcParamActivity activity, byte tag) {
		this(activity);
	}
	
	@Override
	public final void onClick(View view) {
		activity.searchStations();
	}

	final HcParamActivity activity;

} // end class

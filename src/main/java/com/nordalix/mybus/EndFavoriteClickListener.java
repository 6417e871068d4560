/*
 * Opens the route result for the detail screen's end stop, but only when
 * ZhanZhanParamActivity.isBusStop accepts that name; otherwise the click does nothing.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;

final class EndFavoriteClickListener implements android.view.View.OnClickListener {
	EndFavoriteClickListener(HcDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(!ZhanZhanParamActivity.isBusStop(activity, activity.routeInfo.getEndName()))
			return;
		AppUtil2.openRouteResult(activity, activity.routeInfo.getEndName(), false);
	}

	final HcDetailActivity activity;
} // end class

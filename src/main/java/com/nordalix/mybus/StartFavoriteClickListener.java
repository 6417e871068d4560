/*
 * Opens the route result for the detail screen's start stop, but only when
 * ZhanZhanParamActivity.isBusStop accepts that name; otherwise the click does nothing.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;

final class StartFavoriteClickListener implements android.view.View.OnClickListener {
	StartFavoriteClickListener(HcDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(!ZhanZhanParamActivity.isBusStop(activity, activity.routeInfo.getStartName()))
			return;
		AppUtil2.openRouteResult(activity, activity.routeInfo.getStartName(), false);
	}

	final HcDetailActivity activity;
} // end class

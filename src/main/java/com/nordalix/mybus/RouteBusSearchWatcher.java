/*
 * Refilters the route list on every edit. After each change it trims the search box text and
 * passes it to RouteBusManageActivity.filterRouteList. The before-change and on-change callbacks
 * are left empty.
 */
package com.nordalix.mybus;

import android.text.Editable;
import android.text.TextWatcher;

final class RouteBusSearchWatcher implements TextWatcher {
	final RouteBusManageActivity activity;
	RouteBusSearchWatcher(RouteBusManageActivity activity){
		this.activity=activity;
	}
	public final void afterTextChanged(Editable arg0) {
		String keywords = activity.searchInput.getText()
				.toString().trim();
		RouteBusManageActivity.filterRouteList(activity,keywords);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}
}

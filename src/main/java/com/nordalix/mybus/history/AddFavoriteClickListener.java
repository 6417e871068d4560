/*
 * Launches RouteParamActivity from a ZhanPaiCollectionActivity and passes the boolean extra
 * AddZhanPaiFav set to true, so the launched screen can tell this entry path from others.
 */
package com.nordalix.mybus.history;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.RouteParamActivity;

final class AddFavoriteClickListener implements View.OnClickListener {
	final ZhanPaiCollectionActivity activity;

	AddFavoriteClickListener(ZhanPaiCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		Intent intent = new Intent();
		intent.putExtra("AddZhanPaiFav", true);
		intent.setClass(activity, RouteParamActivity.class);
		activity.startActivity(intent);
	}
}

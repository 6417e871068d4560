/*
 * Handles a tap on a route button: a phone without an id goes to registration, otherwise the
 * station screen opens either at once or after a GPS prompt.
 */
package com.nordalix.mybus.zuoche;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.network.HttpRequestTask;

final class ZuoCheJiangLiLineClickListener implements
        View.OnClickListener {
    final ZuoCheJiangLiLineAdapter adapter;
    private final int position;

    ZuoCheJiangLiLineClickListener(ZuoCheJiangLiLineAdapter adapter,
            int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
    	if (!HttpRequestTask.isPhoneIdSet()) {
            AppUtil2.openRegister(adapter.activity);
    	} else {
	        // The GPS prompt appears only when GPS is off and the activity's loaded flag, set by
	        // the checkbox listener, is false.
	        if (!adapter.activity.isGpsEnabled(adapter.activity) && !adapter.activity.loaded) {
	            adapter.activity.showGpsDialog(adapter.activity, position);
	        } else {
	        	adapter.activity.openStation(position);
	        }
    	}
    }
}

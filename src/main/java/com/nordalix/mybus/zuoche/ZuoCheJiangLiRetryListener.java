/*
 * Dialog button listener that keeps a route position and, when pressed, opens that route's station
 * screen, the same call a route click makes when GPS is on.
 */
package com.nordalix.mybus.zuoche;

import android.content.DialogInterface;

final class ZuoCheJiangLiRetryListener implements
        DialogInterface.OnClickListener {
    final ZuoCheJiangLiActivity activity;
    private final int position;

    ZuoCheJiangLiRetryListener(ZuoCheJiangLiActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.openStation(position);
    }
}

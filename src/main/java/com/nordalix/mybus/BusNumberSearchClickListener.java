/*
 * Click listener that starts a bus-number search by calling the activity's searchBusNumber for any
 * click; it is created through the constructor taking an extra byte.
 */
package com.nordalix.mybus;

import android.view.View;

/**
 * 启动搜索
 */
final class BusNumberSearchClickListener implements View.OnClickListener {
    final BusNumberActivity activity;

    private BusNumberSearchClickListener(final BusNumberActivity activity) {
        this.activity = activity;
    }

    BusNumberSearchClickListener(final BusNumberActivity activity,
            final byte marker) {
        this(activity);
    }

    @Override
    public final void onClick(final View v) {
        activity.searchBusNumber();
    }
}

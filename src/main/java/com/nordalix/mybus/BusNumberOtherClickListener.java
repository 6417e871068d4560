/*
 * Click listener that forwards any click on its view to the activity's confirmClearHistory,
 * whichever view was clicked.
 */
package com.nordalix.mybus;

import android.view.View;

final class BusNumberOtherClickListener implements View.OnClickListener {
    final BusNumberActivity activity;

    BusNumberOtherClickListener(final BusNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.confirmClearHistory();
    }
}

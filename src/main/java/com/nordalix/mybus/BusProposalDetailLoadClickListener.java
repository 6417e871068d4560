/*
 * Click listener that calls the activity's showMapAtStart for any click; it is created through the
 * constructor taking an extra byte.
 */
package com.nordalix.mybus;

import android.view.View;

final class BusProposalDetailLoadClickListener implements
        View.OnClickListener {
    final BusProposalDetailActivity activity;

    private BusProposalDetailLoadClickListener(
            final BusProposalDetailActivity activity) {
        this.activity = activity;
    }

    BusProposalDetailLoadClickListener(
            final BusProposalDetailActivity activity, final byte marker) {
        this(activity);
    }

    @Override
    public final void onClick(final View v) {
        activity.showMapAtStart();
    }
}

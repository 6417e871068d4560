/*
 * Click listener that calls the activity's shareRoute for any click; it is created through the
 * constructor taking an extra byte.
 */
package com.nordalix.mybus;

import android.view.View;

final class BusProposalDetailMoreClickListener implements View.OnClickListener {
    final BusProposalDetailActivity activity;

    private BusProposalDetailMoreClickListener(
            final BusProposalDetailActivity activity) {
        this.activity = activity;
    }

    BusProposalDetailMoreClickListener(
            final BusProposalDetailActivity activity, final byte marker) {
        this(activity);
    }

    @Override
    public final void onClick(final View v) {
        activity.shareRoute();
    }
}

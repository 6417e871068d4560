/*
 * Click listener that returns the detail screen to its results by calling the activity's
 * backToResults, whatever view was clicked; it is created through the constructor taking an extra
 * byte.
 */
package com.nordalix.mybus;

import android.view.View;

final class BusProposalDetailBackClickListener implements View.OnClickListener {
    final BusProposalDetailActivity activity;

    private BusProposalDetailBackClickListener(
            final BusProposalDetailActivity activity) {
        this.activity = activity;
    }

    BusProposalDetailBackClickListener(
            final BusProposalDetailActivity activity, final byte marker) {
        this(activity);
    }

    @Override
    public final void onClick(final View v) {
        activity.backToResults();
    }
}

/*
 * Click listener that calls the activity's swapRouteAndSearch and then finishes the activity. The
 * swap runs first, while the activity is still alive, and it is created through the byte-taking
 * constructor.
 */
package com.nordalix.mybus;

import android.view.View;

final class BusProposalDetailFinishClickListener implements View.OnClickListener {
    final BusProposalDetailActivity activity;

    private BusProposalDetailFinishClickListener(
            final BusProposalDetailActivity activity) {
        this.activity = activity;
    }

    BusProposalDetailFinishClickListener(
            final BusProposalDetailActivity activity, final byte marker) {
        this(activity);
    }

    @Override
    public final void onClick(final View v) {
        activity.swapRouteAndSearch();
        activity.finish();
    }
}

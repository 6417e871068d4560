/*
 * Click listener that calls backToResults, the same action as BusProposalDetailBackClickListener,
 * for any click; it is created through the byte-taking constructor.
 */
package com.nordalix.mybus;

import android.view.View;

final class BusProposalDetailReloadClickListener implements
        View.OnClickListener {
    final BusProposalDetailActivity activity;

    private BusProposalDetailReloadClickListener(
            final BusProposalDetailActivity activity) {
        this.activity = activity;
    }

    BusProposalDetailReloadClickListener(
            final BusProposalDetailActivity activity, final byte marker) {
        this(activity);
    }

    @Override
    public final void onClick(final View v) {
        activity.backToResults();
    }
}

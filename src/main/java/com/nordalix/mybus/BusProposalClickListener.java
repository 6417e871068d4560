/*
 * Click handler that asks the owning activity to show its sort popup, passing the activity's
 * current sortLabel.
 */
package com.nordalix.mybus;

import android.view.View;

final class BusProposalClickListener implements View.OnClickListener {
    final BusProposalResulteActivity activity;

    /**
     * The byte argument is never read; this constructor only forwards to the private one.
     */
    BusProposalClickListener(BusProposalResulteActivity activity, byte proposalData) {
        this(activity);
    }

    private BusProposalClickListener(BusProposalResulteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BusProposalResulteActivity.showSortPopup(activity, this.activity.sortLabel);
    }
}

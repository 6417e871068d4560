/*
 * Click listener that calls the results activity's swapRouteAndSearch for any click on its view.
 */
package com.nordalix.mybus;

import android.view.View;

final class BusProposalResulteClickListener implements View.OnClickListener {
    final BusProposalResulteActivity activity;

    BusProposalResulteClickListener(
            final BusProposalResulteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.swapRouteAndSearch();
    }
}

/*
 * Runnable whose only work is to call the results activity's dismissDialog, on whichever thread
 * runs it.
 */
package com.nordalix.mybus;

final class BusProposalResulteLoadRunnable implements Runnable {
    final BusProposalResulteActivity activity;

    BusProposalResulteLoadRunnable(final BusProposalResulteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dismissDialog();
    }
}

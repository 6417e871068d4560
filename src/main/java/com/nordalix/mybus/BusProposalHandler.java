/*
 * Main-thread handler that refreshes the activity's proposals when it receives message code 1,
 * using the result the activity has stored in pendingResult.
 */
package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;

final class BusProposalHandler extends Handler {
    final BusProposalResulteActivity activity;

    private BusProposalHandler(BusProposalResulteActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is never read; it only marks this package-visible constructor, which
     * forwards to the private one.
     */
    BusProposalHandler(BusProposalResulteActivity activity, byte proposalData) {
        this(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 1:
                BusProposalResulteActivity.refreshProposals(this.activity, this.activity.pendingResult);
                break;
        }
    }
}

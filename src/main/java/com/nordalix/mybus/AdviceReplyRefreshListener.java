/*
 * Asks the activity for the next page when a dismissal is reported, but only while its hasMore
 * flag is set.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.DismissCallback;

final class AdviceReplyRefreshListener implements DismissCallback {
    final AdviceAndReplyActivity activity;

    AdviceReplyRefreshListener(AdviceAndReplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // hasMore is cleared before the request, so repeated dismissals cannot raise offset again
        // until something sets it back to true.
        if (this.activity.hasMore) {
            this.activity.hasMore = false;
            activity.offset ++;
            this.activity.requestAdvices();
        }
    }
}

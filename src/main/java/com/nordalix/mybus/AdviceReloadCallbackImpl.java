/*
 * Load-more callback for the advice list: while loading is allowed, it closes the gate, shows the
 * loading state, advances the offset and requests the next batch.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.ClickCallback;

final class AdviceReloadCallbackImpl implements ClickCallback {
    final AdviceActivity activity;
    
    AdviceReloadCallbackImpl(AdviceActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick() {
        if (this.activity.canLoadMore) {
            // The flag is cleared first, so repeated clicks do nothing until canLoadMore is set
            // true again.
            this.activity.canLoadMore = false;
            AdviceActivity.startLoadingMore(this.activity);
            // The offset is bumped before the request, so for example offset 2 becomes 3 for this
            // call.
            this.activity.offset = this.activity.offset + 1;
            this.activity.requestAdvices();
        }
    }
}

/*
 * Loads the next page only while hasMore is set. Clearing the flag first stops repeated callbacks
 * from asking for the same page twice until ECardSearchResultTask sets it again.
 */
package com.nordalix.mybus.ecard;

import com.nordalix.mybus.defines.DismissCallback;

final class ECardLoadMoreListener implements DismissCallback {
    
    final ECardSearchActivity activity;

    ECardLoadMoreListener(ECardSearchActivity activity) {
        this.activity = activity;
    }

    public final void onDismiss() {
        if (activity.hasMore) {
            activity.hasMore = false;
            activity.pageOffset++;
            activity.queryNextPage();
            activity.recordListView.setState(0);
        }
    }

}

/*
 * Click listener for the detail pager's pages. It finds which entry of activity.pageViews was
 * tapped, makes that index the current detailTransferIndex and shows the map at the start.
 */
package com.nordalix.mybus;

import android.view.View;

import java.util.HashMap;

final class BusProposalDetailPageClickListener implements View.OnClickListener {
    final BusProposalDetailActivity activity;

    BusProposalDetailPageClickListener(
            final BusProposalDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onClick(final View v) {
        // Matching is by view identity; a view not in pageViews is ignored.
        for (int k = 0; k < activity.pageViews.size(); k++) {
            if (v == activity.pageViews.get(k)) {
                final HashMap<String, Object> map = (HashMap<String, Object>) activity.itemData
                        .get(0);
                // The tap proceeds only when the first itemData entry is not null; that entry is
                // not read further.
                if (map != null) {
                    activity.detailTransferIndex = k;
                    activity.showMapAtStart();
                }
                break;
            }
        }
    }
}

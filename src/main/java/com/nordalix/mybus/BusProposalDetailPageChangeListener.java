/*
 * Keeps BusProposalDetailActivity in step with its ViewPager. When a new page is selected, it
 * loads that proposal's transfer and walk vectors from the static
 * BusProposalResulteActivity.proposalList and resets the current transfer and walk to their first
 * entries. It then recomputes hasTransferRoute and rebuilds the rows and results.
 */
package com.nordalix.mybus;

import android.support.v4.view.ViewPager;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.WalkInfo;
import com.nordalix.mybus.defines.TransferInfo;

import java.util.HashMap;
import java.util.Vector;

final class BusProposalDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final BusProposalDetailActivity activity;

    BusProposalDetailPageChangeListener(final BusProposalDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onPageSelected(final int position) {
        // Selecting the page already shown does nothing, so no rebuild happens when
        // detailTransferIndex already matches.
        if (activity.detailTransferIndex == position) return;

        // Page position doubles as the index into proposalList, so pages and proposals must stay
        // in the same order.
        final HashMap<String, Object> proposalHash = (HashMap<String, Object>) BusProposalResulteActivity.proposalList
                .get(position);
        activity.transfers = (Vector<TransferInfo>) proposalHash
                .get("TransferVector");
        activity.walkParams = (Vector<WalkInfo>) proposalHash
                .get("WalkDistanceVector");
        activity.detailTransferIndex = position;

        // Both vectors must hold at least one element, or elementAt(0) throws.
        activity.currentTransfer = activity.transfers.elementAt(0);
        activity.currentWalkParam = activity.walkParams.elementAt(0);
        activity.detailTransferIndex = position;

        activity.hasTransferRoute = AppUtil2.hasReturnLeg(activity.transfers);

        // buildItems runs before buildResults(false), after every field above has been updated.
        activity.buildItems();
        activity.buildResults(false);
    }

    @Override
    public final void onPageScrolled(final int arg0, final float arg1,
            final int arg2) {
    }

    @Override
    public final void onPageScrollStateChanged(final int arg0) {
    }
}

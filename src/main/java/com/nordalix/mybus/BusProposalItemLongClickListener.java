/*
 * Long-press handler for the proposal list. It stores the row index in selectedIndex2 and opens
 * the same action menu as a tap for the proposal at that index in the static proposalList.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class BusProposalItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BusProposalResulteActivity activity;

    BusProposalItemLongClickListener(BusProposalResulteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long l) {
        try {
            HashMap<String, Object> proposal = (HashMap) BusProposalResulteActivity.proposalList.get(index);
            if (proposal != null) {
                activity.selectedIndex2 = index;
                BusProposalResulteActivity.showProposalActions(this.activity, proposal);
            }
        } catch (Exception exception) {
            // Error ignored
        }
        // Returning true consumes the long press even when the lookup failed, so the list does not
        // also deliver a normal item click.
        return true;
    }
}

/*
 * Tap handler for the proposal list. It looks up the tapped row in the activity's shared static
 * proposalList, stores the index in selectedIndex2 and opens the action menu for that proposal.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class BusProposalItemClickListener implements AdapterView.OnItemClickListener {
    final BusProposalResulteActivity activity;

    BusProposalItemClickListener(BusProposalResulteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        try {
            // An index outside the list, or an element that is not a HashMap, throws here. The
            // exception is caught below, so the tap only logs a stack trace.
            HashMap<String, Object> proposal = (HashMap) BusProposalResulteActivity.proposalList.get(index);
            if (proposal != null) {
                activity.selectedIndex2 = index;
                BusProposalResulteActivity.showProposalActions(this.activity, proposal);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

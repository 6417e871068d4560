/*
 * Item click handler for the list in AdviceActivity.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

final class AdviceItemClickListener implements AdapterView.OnItemClickListener {
    final AdviceActivity activity;

    AdviceItemClickListener(final AdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> av, final View v, final int index, final long id) {
        try {
            // Positions are offset by one before indexing adviceData, so position 0 maps to -1;
            // any exception from the lookup is swallowed and the click has no effect.
            activity.adviceData.get(index - 1);
        } catch (Exception e) {
        }
    }
}

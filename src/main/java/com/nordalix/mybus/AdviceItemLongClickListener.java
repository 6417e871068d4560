/*
 * Long-press handler for the advice list: it looks up the entry at index - 1 and returns false on
 * every path, so a long press is never reported as consumed.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

final class AdviceItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AdviceActivity activity;
    
    AdviceItemLongClickListener(AdviceActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onItemLongClick(AdapterView<?> arg0, View view, int index, long arg3) {
        try {
            // Position 0 gives index -1. Any exception thrown by the lookup is caught and also
            // ends in false.
            this.activity.adviceData.get(index - 1);
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}

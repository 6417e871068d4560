/*
 * On a row tap, reads the tapped item from the statistics list but does nothing with it, so taps
 * have no visible effect.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

final class UseStatisticItemClickListener implements AdapterView.OnItemClickListener {
    final UseStatisticActivity activity;

    UseStatisticItemClickListener(UseStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.statList.getItemAtPosition(position);
    }
}

/*
 * Asks the activity to confirm clearing its history on any click of the attached view; nothing is
 * cleared directly here.
 */
package com.nordalix.mybus;

import android.view.View;

final class StationParamSecondaryClickListener implements View.OnClickListener {
    final StationParamActivity activity;

    StationParamSecondaryClickListener(StationParamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.confirmClearHistory();
    }
}

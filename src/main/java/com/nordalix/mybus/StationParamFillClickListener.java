/*
 * Fills the station input with the activity's speechText and moves the cursor to its end. It then
 * opens the route result for that same text, with true as the flag.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;

final class StationParamFillClickListener implements View.OnClickListener {
    final StationParamActivity activity;

    StationParamFillClickListener(StationParamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.stationInput.setText(this.activity.speechText);
        this.activity.moveCursorToEnd(this.activity.stationInput);
        AppUtil2.openRouteResult(this.activity, this.activity.speechText, true);
    }
}

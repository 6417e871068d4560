/*
 * Opens the station input's suggestion dropdown on any click of the attached view, whatever text
 * the input holds.
 */
package com.nordalix.mybus;

import android.view.View;

final class StationParamDropdownClickListener implements View.OnClickListener {
    final StationParamActivity activity;

    StationParamDropdownClickListener(StationParamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.stationInput.showDropDown();
    }
}

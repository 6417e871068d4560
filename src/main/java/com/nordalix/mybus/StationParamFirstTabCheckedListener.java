/*
 * When the first radio becomes checked, it shows the first panel and hides the second. It also
 * swaps the highlight colors of the two radios and persists mapZoomLevel 0 through ParamStore.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.CompoundButton;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;

final class StationParamFirstTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final StationParamActivity activity;

    StationParamFirstTabCheckedListener(StationParamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The unchecked callback is ignored, so panels and the saved level change only on a check.
        if (isChecked) {
            activity.firstPanel.setVisibility(View.VISIBLE);
            activity.secondPanel.setVisibility(View.GONE);
            activity.firstRadio.setTextColor(activity.selectedColor);
            activity.secondRadio.setTextColor(activity.normalColor);
            AppUtil2.mapZoomLevel = 0;
            ParamStore.saveParams(activity);
        }
    }
}

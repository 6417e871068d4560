/*
 * When the second radio becomes checked, it shows the second panel and hides the first. It swaps
 * the highlight colors the other way from the first-tab listener and persists mapZoomLevel 1
 * through ParamStore.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.CompoundButton;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;

final class StationParamSecondTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final StationParamActivity activity;

    StationParamSecondTabCheckedListener(StationParamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The unchecked callback is ignored, so panels and the saved level change only on a check.
        if (isChecked) {
            activity.firstPanel.setVisibility(View.GONE);
            activity.secondPanel.setVisibility(View.VISIBLE);
            activity.firstRadio.setTextColor(activity.normalColor);
            activity.secondRadio.setTextColor(activity.selectedColor);
            AppUtil2.mapZoomLevel = 1;
            ParamStore.saveParams(activity);
        }
    }
}

/*
 * Puts the form into the first route mode when its radio becomes checked: it shows the first
 * layout, hides the second (8 is GONE), highlights the first radio's text, sets the shared
 * searchRadius to 0 and saves the parameters.
 */
package com.nordalix.mybus;

import android.widget.CompoundButton;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;

final class ModeOneCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ZhanZhanParamActivity activity;

    ModeOneCheckedListener(ZhanZhanParamActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The unchecked callback is ignored, so only the radio that is being selected acts.
        if(isChecked) {
            this.activity.firstRouteLayout.setVisibility(0);
            this.activity.secondRouteLayout.setVisibility(8);
            this.activity.firstRouteRadio.setTextColor(this.activity.selectedTextColor);
            this.activity.secondRouteRadio.setTextColor(this.activity.normalTextColor);
            AppUtil2.searchRadius = 0;
            ParamStore.saveParams(this.activity);
        }
    }
}

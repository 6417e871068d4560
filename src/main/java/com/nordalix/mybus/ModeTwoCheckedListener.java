/*
 * Puts the form into the second route mode when its radio becomes checked: it hides the first
 * layout, shows the second (0 is VISIBLE), highlights the second radio's text, sets the shared
 * searchRadius to 1 and saves the parameters.
 */
package com.nordalix.mybus;

import android.widget.CompoundButton;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;

final class ModeTwoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ZhanZhanParamActivity activity;

    ModeTwoCheckedListener(ZhanZhanParamActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A false value, sent when the other radio takes over, leaves everything as it is.
        if(isChecked) {
            this.activity.firstRouteLayout.setVisibility(8);
            this.activity.secondRouteLayout.setVisibility(0);
            this.activity.firstRouteRadio.setTextColor(this.activity.normalTextColor);
            this.activity.secondRouteRadio.setTextColor(this.activity.selectedTextColor);
            AppUtil2.searchRadius = 1;
            ParamStore.saveParams(this.activity);
        }
    }
}

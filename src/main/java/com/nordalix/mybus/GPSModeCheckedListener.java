/*
 * Radio-group listener bound to a GPSModeActivity; its callback is empty, so changing the checked
 * button does nothing here.
 */
package com.nordalix.mybus;

import android.widget.RadioGroup;

final class GPSModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final GPSModeActivity activity;

    GPSModeCheckedListener(GPSModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // No implementation needed
    }
}

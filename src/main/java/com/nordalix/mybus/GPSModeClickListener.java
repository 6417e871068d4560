/*
 * Click listener bound to a GPSModeActivity whose onClick does nothing. The byte constructor
 * argument is never read and only forwards to the private constructor.
 */
package com.nordalix.mybus;

import android.view.View;

final class GPSModeClickListener implements View.OnClickListener {
    final GPSModeActivity activity;

    GPSModeClickListener(GPSModeActivity activity, byte gpsData) {
        this(activity);
    }

    private GPSModeClickListener(GPSModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // No implementation needed
    }
}

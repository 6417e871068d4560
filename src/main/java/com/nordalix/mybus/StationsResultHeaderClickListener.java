/*
 * Click handler that asks the results activity to reverse its direction; the byte constructor
 * argument is ignored and only forwards to the private constructor.
 */
package com.nordalix.mybus;

import android.view.View;

final class StationsResultHeaderClickListener implements View.OnClickListener {
    final StationsResultActivity activity;

    private StationsResultHeaderClickListener(StationsResultActivity activity) {
        this.activity = activity;
    }

    StationsResultHeaderClickListener(StationsResultActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.reverseDirection();
    }
}

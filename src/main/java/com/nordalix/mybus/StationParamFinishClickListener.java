/*
 * Closes the station activity when the attached dialog button is pressed, whatever button index is
 * reported.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class StationParamFinishClickListener implements DialogInterface.OnClickListener {
    final StationParamActivity activity;

    StationParamFinishClickListener(StationParamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}

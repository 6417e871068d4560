/*
 * Sets isRouteSwapped when the dialog button is pressed. PoiSearchThread then skips its result
 * message when it finishes, and resets the flag.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class StationParamFlagClickListener implements DialogInterface.OnClickListener {
    final StationParamActivity activity;

    StationParamFlagClickListener(StationParamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.isRouteSwapped = true;
    }
}

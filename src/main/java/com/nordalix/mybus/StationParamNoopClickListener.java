package com.nordalix.mybus;

import android.content.DialogInterface;

/**
 * Used as a dialog button that only closes the dialog.
 */
final class StationParamNoopClickListener implements DialogInterface.OnClickListener {
    final StationParamActivity activity;

    StationParamNoopClickListener(StationParamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Handles the cancel button of the delete dialog; onClick does nothing, so the city and its data
 * are left as they were.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
    final OfflineMapCitysActivity activity;

    CancelDeleteListener(OfflineMapCitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

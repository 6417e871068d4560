/*
 * Handles confirmation of the about dialog: it sets the shared AppUtil2.initialized flag to true
 * and only then saves parameters through ParamStore for the activity, so the flag is already set
 * when saving runs.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;

final class AboutDialogOkListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    AboutDialogOkListener(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        AppUtil2.initialized = true;
        ParamStore.saveParams(activity);
    }
}

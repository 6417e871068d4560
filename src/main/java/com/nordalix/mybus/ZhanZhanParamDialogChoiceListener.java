/*
 * Runs one of three actions for a dialog button, set by the choice index given at construction: 0
 * opens the tab host, 1 resets the route inputs, and any other value finishes the activity.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class ZhanZhanParamDialogChoiceListener implements DialogInterface.OnClickListener {
    final ZhanZhanParamActivity activity;
    private final int which;

    ZhanZhanParamDialogChoiceListener(ZhanZhanParamActivity activity, int which) {
        super();
        this.activity = activity;
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // The clicked button id passed by the dialog is ignored; only the stored index decides.
        if(this.which == 0) {
            this.activity.openTabHost();
            return;
        }
        if(this.which == 1) {
            ZhanZhanParamActivity.resetRouteInputs(this.activity);
            return;
        }
        this.activity.finish();
    }
}

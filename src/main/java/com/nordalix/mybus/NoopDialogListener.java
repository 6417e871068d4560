package com.nordalix.mybus;

import android.content.DialogInterface;

/**
 * Button handler that does nothing. Clicking the button still closes the dialog the usual way.
 */
final class NoopDialogListener implements DialogInterface.OnClickListener {
    final ZhanZhanParamActivity activity;

    NoopDialogListener(ZhanZhanParamActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Dialog button handler with an empty onClick; the button does nothing beyond the dialog's default
 * dismissal.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class RTimeNoOpClickListener
        implements DialogInterface.OnClickListener {
    final RTimeActivity activity;

    RTimeNoOpClickListener(RTimeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

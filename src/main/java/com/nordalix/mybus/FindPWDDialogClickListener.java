/*
 * Dialog button handler that sets the static FindPWDActivity.dismissed flag, which makes
 * FindPWDHandler drop later replies without showing a toast.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class FindPWDDialogClickListener implements DialogInterface.OnClickListener {
    final FindPWDActivity activity;

    FindPWDDialogClickListener(FindPWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FindPWDActivity.dismissed = true;
    }
}

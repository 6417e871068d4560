/*
 * Dialog button handler that finishes the context, which must then be an Activity, when its exit
 * code is zero or negative, and otherwise does nothing.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    private final int exitCode;
    private final Context context;

    FinishDialogClickListener(int exitCode,Context context) {
        this.exitCode = exitCode;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (exitCode <= 0) {
	        ((Activity) context).finish();
	    }
    }
}

/*
 * Dialog button handler that opens registration through AppUtil2 on every click, then finishes the
 * context, which must be an Activity, when the exit code is zero or negative.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    private final int exitCode;
    private final Context context;

    ExitDialogClickListener(Context context,int exitCode) {
        this.context = context;
        this.exitCode = exitCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtil2.openRegister(context);
        if (exitCode <= 0) {
            ((Activity) context).finish();
        }
    }
}

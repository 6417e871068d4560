/*
 * Used as a dialog button handler. It forces the reflected mShowing flag of the dialog's
 * superclass back to true so that the following dismiss closes a dialog that was held open.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DialogKeepShowingOkListener implements DialogInterface.OnClickListener {
    final ZhanZhanParamActivity activity;

    DialogKeepShowingOkListener(ZhanZhanParamActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Restoring mShowing lets dismiss() actually close the dialog
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
            dialog.dismiss();
        }
        catch(Exception exception) {
            // A failed lookup or set skips dismiss, so the dialog stays on screen and the stack
            // trace is the only sign of it.
            exception.printStackTrace();
        }
    }
}

/*
 * Closes a dialog for real even when another handler has marked it as not showing: it sets the
 * private mShowing flag in the dialog's superclass back to true through reflection, then calls
 * dismiss.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DialogKeepShowingListener implements DialogInterface.OnClickListener {
    final ZhanZhanParamActivity activity;

    DialogKeepShowingListener(ZhanZhanParamActivity activity) {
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
            // If the field is missing or cannot be set, only a stack trace is printed and dismiss
            // is never reached.
            exception.printStackTrace();
        }
    }
}

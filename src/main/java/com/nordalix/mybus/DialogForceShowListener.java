/*
 * On a dialog button press, uses reflection to set the "mShowing" field declared in the dialog
 * class's superclass to true and then calls dismiss. Failures, such as that field not existing,
 * are only printed.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DialogForceShowListener implements DialogInterface.OnClickListener {
    DialogForceShowListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        try {
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final AppointmentDetailActivity activity;
}

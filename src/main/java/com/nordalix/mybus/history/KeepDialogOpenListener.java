/*
 * Dialog button handler that sets the dialog's private mShowing flag back to true through
 * reflection and then dismisses it, so a dialog held open by clearing that flag can close;
 * reflection errors are ignored.
 */
package com.nordalix.mybus.history;

import android.content.DialogInterface;

import java.lang.reflect.Field;

// 恢复 mShowing 后关闭对话框的监听器类
    final class KeepDialogOpenListener implements DialogInterface.OnClickListener
    {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, true);
                dialog.dismiss();
            }
            catch (Exception e) {
            }
        }
    }

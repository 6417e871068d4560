/*
 * Dialog button listener that finishes the help activity on any click, ignoring the dialog and the
 * button index.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class HelpExitDialogListener implements DialogInterface.OnClickListener {
   final HelpActivity activity;

    HelpExitDialogListener(HelpActivity activity) {
        this.activity = activity;
    }

   
   @Override
   public final void onClick(final DialogInterface dialog,
                             final int which) {
      activity.finish();
   }
}

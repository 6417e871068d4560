/*
 * Dialog button listener for LoginActivity whose click body is empty, leaving the login screen's
 * state as it was.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class LoginCancelDialogListener implements DialogInterface.OnClickListener {
                     final LoginActivity activity;

     LoginCancelDialogListener(LoginActivity activity) {
         this.activity = activity;
     }

     @Override
     public final void onClick(DialogInterface i, int j) {
        }
      
   }

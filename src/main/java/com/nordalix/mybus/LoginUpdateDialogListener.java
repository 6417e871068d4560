/*
 * Calls LoginActivity.exitApp on any click, ignoring the dialog and the button index.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class LoginUpdateDialogListener implements DialogInterface.OnClickListener {
                     final LoginActivity activity;

     LoginUpdateDialogListener(LoginActivity activity) {
         this.activity = activity;
     }

     @Override
     public final void onClick(DialogInterface i, int j) {
                        LoginActivity.exitApp();
            }
      
   }

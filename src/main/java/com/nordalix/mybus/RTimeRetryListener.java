/*
 * Dialog button handler that only sets the activity's dialogDismissed flag to true; any follow-up
 * action depends on code that reads that flag.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class RTimeRetryListener
  implements DialogInterface.OnClickListener
{
  final RTimeActivity activity;

  @Override
public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.dialogDismissed = true;
  }

RTimeRetryListener(RTimeActivity activity) {
	this.activity = activity;
}
}

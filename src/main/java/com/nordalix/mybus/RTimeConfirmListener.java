/*
 * Dialog button handler that always calls finishWithResult(true) on the real-time activity,
 * whichever button fired.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class RTimeConfirmListener
  implements DialogInterface.OnClickListener
{
  final RTimeActivity activity;

  @Override
public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.finishWithResult(true);
  }

RTimeConfirmListener(RTimeActivity activity) {
	this.activity = activity;
}
}

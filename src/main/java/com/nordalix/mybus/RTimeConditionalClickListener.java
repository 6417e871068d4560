/*
 * Dialog button handler that calls finishWithResult with the stored value only when the stored
 * condition is true. Both are fixed at construction, so a false condition makes the button do
 * nothing.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class RTimeConditionalClickListener
  implements DialogInterface.OnClickListener
{
  final RTimeActivity activity;
  private final boolean condition;
  private final boolean value;

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
      if (condition) activity.finishWithResult(value);
  }

RTimeConditionalClickListener(RTimeActivity activity, boolean condition, boolean value) {
	this.activity = activity;
	this.condition = condition;
	this.value = value;
}

}

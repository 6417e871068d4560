/*
 * Dialog button handler that starts MainTabHostActivity with flag 131072 and an OpenTabIndex extra
 * of -2. It then finishes the real-time activity, so that screen closes once the main tabs are
 * requested.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;
import android.content.Intent;

final class RTimeHomeClickListener
  implements DialogInterface.OnClickListener
{
  final RTimeActivity activity;

  @Override
public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent intent = new Intent(this.activity, MainTabHostActivity.class);
    intent.addFlags(131072);
    intent.putExtra("OpenTabIndex", -2);
    this.activity.startActivity(intent);
    this.activity.finish();
  }

RTimeHomeClickListener(RTimeActivity activity) {
	this.activity = activity;
}
}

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
    Intent localIntent = new Intent(this.activity, MainTabHostActivity.class);
    // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, bringing an existing main tab host forward rather
    // than stacking a new one.
    localIntent.addFlags(131072);
    // Tab index -2 is passed as is.
    localIntent.putExtra("OpenTabIndex", -2);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }

RTimeHomeClickListener(RTimeActivity activity) {
	this.activity = activity;
}
}

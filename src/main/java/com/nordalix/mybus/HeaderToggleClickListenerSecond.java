package com.nordalix.mybus;

import android.view.View;

/**
 * Opens the same popup again; it behaves exactly like the other two listeners.
 */
final class HeaderToggleClickListenerSecond
  implements View.OnClickListener
{
  final RTimeActivity activity;

  HeaderToggleClickListenerSecond(RTimeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    RTimeActivity.showPopup(this.activity, this.activity.findViewById(R.id.rtime_zp));
  }
}

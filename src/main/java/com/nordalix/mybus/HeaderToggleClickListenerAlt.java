package com.nordalix.mybus;

import android.view.View;

/**
 * Opens the same popup as HeaderToggleClickListener, for a second clickable view.
 */
final class HeaderToggleClickListenerAlt
  implements View.OnClickListener
{
  final RTimeActivity activity;

  HeaderToggleClickListenerAlt(RTimeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    RTimeActivity.showPopup(this.activity, this.activity.findViewById(R.id.rtime_zp));
  }
}

package com.nordalix.mybus;

import android.view.View;

/**
 * Toggles the same header view as HeaderToggleClickListener, for a second clickable view.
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
    RTimeActivity.toggleHeader(this.activity, this.activity.findViewById(2131363081));
  }
}

package com.nordalix.mybus;

import android.view.View;

/**
 * Toggles the same header view again; it behaves exactly like the other two toggle listeners.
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
    RTimeActivity.toggleHeader(this.activity, this.activity.findViewById(2131363081));
  }
}

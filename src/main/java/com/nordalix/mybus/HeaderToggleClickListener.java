package com.nordalix.mybus;

import android.view.View;

/**
 * Toggles the header view with id 2131363081 on the activity.
 */
final class HeaderToggleClickListener
  implements View.OnClickListener
{
  final RTimeActivity activity;

  HeaderToggleClickListener(RTimeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    RTimeActivity.toggleHeader(this.activity, this.activity.findViewById(2131363081));
  }
}

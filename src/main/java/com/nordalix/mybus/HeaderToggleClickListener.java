package com.nordalix.mybus;

import android.view.View;

/**
 * Opens the alert settings popup over the header view with id R.id.rtime_zp.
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
    RTimeActivity.showPopup(this.activity, this.activity.findViewById(R.id.rtime_zp));
  }
}

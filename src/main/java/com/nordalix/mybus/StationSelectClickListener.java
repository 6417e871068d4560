/*
 * On click, selects the station at busLine's remark minus one with true; remark "3" selects index
 * 2. Any exception, such as from a non-numeric remark, is only printed.
 */
package com.nordalix.mybus;

import android.view.View;

final class StationSelectClickListener
  implements View.OnClickListener
{
  final RTimeActivity activity;

  StationSelectClickListener(RTimeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    try
    {
      this.activity.selectStation(Integer.parseInt(RTimeActivity.busLine.getRemark()) - 1, true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}

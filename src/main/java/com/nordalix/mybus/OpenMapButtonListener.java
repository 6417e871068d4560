/*
 * On click, shows a loading dialog and queues the activity's map-opening task on its handler, so
 * the task runs after the click returns.
 */
package com.nordalix.mybus;

import android.view.View;

final class OpenMapButtonListener
  implements View.OnClickListener
{
  final RTimeActivity activity;

  OpenMapButtonListener(RTimeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.showLoadingDialog("正在打开地图，请稍等。。。");
    this.activity.handler.post(this.activity.mapOpenTask);
  }
}

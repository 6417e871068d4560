/*
 * Clicking a row's map icon first shows a loading dialog, then queues the activity's map-opening
 * task on its handler instead of running it inside the click.
 */
package com.nordalix.mybus;

import android.view.View;

final class MapOpenClickListener
  implements View.OnClickListener
{
  final StationListAdapter adapter;

  MapOpenClickListener(StationListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    this.adapter.activity.showLoadingDialog("正在打开地图，请稍等。。。");
    this.adapter.activity.handler.post(this.adapter.activity.mapOpenTask);
  }
}

/*
 * Scrolls the station list so the row given in message.what lands near the middle of the screen.
 * It measures one adapter row, subtracts half the number of rows that fit in the screen height
 * less 120 dp, clamps the result to the last item and uses 0 for a negative result.
 */
package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;

final class RouteHandler extends Handler
{
  final RTimeActivity activity;

  RouteHandler(RTimeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    try
    {
      int fallback = 0;
      int what = message.what;
      // getView(0, ...) needs a non-empty stationItems; any exception is only printed and leaves
      // the selection unchanged.
      View rowView = this.activity.stationAdapter.getView(0, null, this.activity.stationListView);
      rowView.measure(0, 0);
      int rowHeight = rowView.getMeasuredHeight();
      // move the selection up so the target row ends up near the middle of the list
      if (rowHeight > 0)
      {
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int offset = AppUtil2.dpToPx(this.activity, 120);
        // For example, a 1920 px screen with a 360 px offset and 130 px rows gives 1560/130/2 = 6,
        // so what 10 becomes 5.
        what = what - (metrics.heightPixels - offset) / rowHeight / 2 + 1;
      }
      if (what >= this.activity.stationItems.size())
        what = this.activity.stationItems.size() - 1;
      int selection = what >= 0 ? what : fallback;
      this.activity.stationListView.setSelection(selection);
      this.activity.stationListView.setSelected(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}

/*
 * On click, runs the activity's map-opening task at once on the clicking thread, with no loading
 * dialog and no handler post.
 */
package com.nordalix.mybus;

import android.view.View;

final class MapButtonClickListener
  implements View.OnClickListener
{
  final RTimeActivity activity;

  MapButtonClickListener(RTimeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.mapOpenTask.run();
  }
}

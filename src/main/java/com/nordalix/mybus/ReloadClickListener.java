/*
 * On click, restarts the activity's query with false, unlike the post-response refresh that passes
 * true.
 */
package com.nordalix.mybus;

import android.view.View;

final class ReloadClickListener
  implements View.OnClickListener
{
  final RTimeActivity activity;

  ReloadClickListener(RTimeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.restartQuery(false);
  }
}

package com.nordalix.mybus;

import android.os.AsyncTask;

/**
 * The task's background thread only starts yet another thread running mapRequest. Calling run
 * executes the task, which AsyncTask allows only once per instance.
 */
final class RefreshTask extends AsyncTask
  implements Runnable
{
  final RTimeActivity activity;

  RefreshTask(RTimeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    new Thread(this.activity.mapRequest).start();
    return null;
  }

  @Override
  public final void run()
  {
    execute(new Object[0]);
  }
}

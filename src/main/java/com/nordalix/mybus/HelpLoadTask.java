/*
 * A Runnable whose run executes itself as an AsyncTask, and the background step starts
 * activity.netTask on a new thread. Because AsyncTask rejects a second execute, each instance can
 * run once.
 */
package com.nordalix.mybus;

import android.os.AsyncTask;

final class HelpLoadTask extends AsyncTask implements Runnable {
   final HelpActivity activity;

    HelpLoadTask(HelpActivity activity) {
        this.activity = activity;
    }

   
   @Override
	public final void run() {
      this.execute();
	}
	
   @Override
   protected final Object doInBackground(final Object... args) {
      new Thread(activity.netTask).start();

      return null;
   }

}

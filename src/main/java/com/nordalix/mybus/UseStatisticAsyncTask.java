/*
 * Calling run executes this AsyncTask, whose background step only starts a new thread for the
 * activity's statLoader and returns null; as with any AsyncTask, one instance executes once.
 */
package com.nordalix.mybus;

import android.os.AsyncTask;

final class UseStatisticAsyncTask extends AsyncTask<Object, Object, Object> implements Runnable {
    final UseStatisticActivity activity;

    UseStatisticAsyncTask(UseStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        new Thread(this.activity.statLoader).start();
        return null;
    }

    @Override
    public final void run() {
        execute();
    }
}

/*
 * The background step starts the activity's favoriteRequest on a new thread and returns no result.
 */
package com.nordalix.mybus;

import android.os.AsyncTask;

final class HcResultLoadTask extends AsyncTask {
   final HcResultActivity activity;

    HcResultLoadTask(HcResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        new Thread(activity.favoriteRequest).start();
        return null;
    }
}

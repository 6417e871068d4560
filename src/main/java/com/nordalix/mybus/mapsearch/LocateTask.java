/*
 * Background task that only starts a LocationThread and returns null at once. The task therefore
 * completes before the nearby search itself finishes.
 */
package com.nordalix.mybus.mapsearch;

import android.os.AsyncTask;

final class LocateTask extends AsyncTask<Object, Object, Object> {
    final MapSearchActivity activity;

    LocateTask(MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            new LocationThread(activity).start();
        } catch (Exception e) {
        }
        return null;
    }
}

/*
 * Runnable that only calls the activity's loadCitiesInBackground, so that work can be handed to a
 * thread or handler.
 */
package com.nordalix.mybus;

final class CityLoadTask implements Runnable {
    final OfflineMapCitysActivity activity;

    CityLoadTask(OfflineMapCitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loadCitiesInBackground();
    }
}

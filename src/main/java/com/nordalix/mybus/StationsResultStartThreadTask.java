/*
 * Runs the activity's current queryTask on a new thread, so queryTask must already have been
 * created, as the load task does.
 */
package com.nordalix.mybus;

final class StationsResultStartThreadTask implements Runnable {
    final StationsResultActivity activity;

    StationsResultStartThreadTask(StationsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new Thread(this.activity.queryTask).start();
    }
}

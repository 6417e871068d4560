/*
 * Runnable that, when run, hands its stored activity to MainTabHostActivity.exitApp.
 */
package com.nordalix.mybus;

final class ActivityInitTask implements Runnable {
    final MainTabHostActivity activity;

    ActivityInitTask(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainTabHostActivity.exitApp(activity);
    }
}

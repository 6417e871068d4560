/*
 * Runnable that starts the host's current requestTask on a new thread; requestTask must be
 * assigned first.
 */
package com.nordalix.mybus;

final class UpdateStartTask implements Runnable {
    final MainTabHostActivity activity;

    UpdateStartTask(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new Thread(activity.requestTask).start();
    }
}

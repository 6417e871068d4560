/*
 * Runnable that starts the host's secondRequestTask on a fresh thread each time it runs.
 */
package com.nordalix.mybus;

final class RunnerStartTask implements Runnable {
    final MainTabHostActivity activity;

    RunnerStartTask(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new Thread(activity.secondRequestTask).start();
    }
}

/*
 * Runnable wrapper that calls UpdateChecker.init when run, so the call can be handed to a thread
 * or handler.
 */
package com.nordalix.mybus.utils;

final class InitRunnable implements Runnable {
    final UpdateChecker updater;

    InitRunnable(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public final void run() {
        this.updater.init();
    }
}

/*
 * Starts a new thread that runs the activity's request, which must be set before run is called.
 */
package com.nordalix.mybus.defines;

/**
 * 工作线程启动器。
 */
final class WorkerThreadStarter implements Runnable {
    final BaseActivity activity;
    WorkerThreadStarter(BaseActivity start) {
        activity = start;
    }

    @Override
    public final void run() {
        new Thread(((BaseActivity)activity).request).start();
    }
}

/*
 * Posted by UploadCallback.onSchedulePlanned; its run method does nothing.
 */
package com.android.gifsep;

/** 空操作 Runnable */
final class SchedulePlannedRunnable implements Runnable {

    final UploadCallback outer;

    SchedulePlannedRunnable(UploadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
    }
}

/*
 * Carries a directory result back from OpusDirectoryRunnable; when it is posted and run, it calls
 * actionBack on the runnable's OpusDirectoryAction with the stored bean.
 */
package com.brinevik.android;

import com.brinevik.framwork.ResponseBean;

final class OpusDirectoryResultRunnable implements Runnable {
    OpusDirectoryResultRunnable(final OpusDirectoryRunnable runnable, final ResponseBean bean) {
        this.runnable = runnable;
        this.bean = bean;
    }

    final OpusDirectoryRunnable runnable;

    private final ResponseBean bean;

    @Override
    public final void run() {
        runnable.action.actionBack(bean);
    }
}

/*
 * AsyncTask that, whether executed directly or through run, starts the service's pendingTask on a
 * new thread from its background step and returns null.
 */
package com.nordalix.mybus;

import android.os.AsyncTask;

final class GuangGaoReadTask extends AsyncTask implements Runnable {
    final GuangGaoReadService service;

    GuangGaoReadTask(GuangGaoReadService guangGaoReadService) {
        this.service = guangGaoReadService;
    }

    @Override
    public final void run() {
        // An AsyncTask can be executed only once, so a second call to run throws
        // IllegalStateException.
        execute();
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        new Thread(this.service.pendingTask).start();
        return null;
    }
}

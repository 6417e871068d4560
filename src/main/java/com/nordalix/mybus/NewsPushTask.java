/*
 * Runnable that runs itself as an AsyncTask; its background step only starts a new thread for the
 * service's loginHelper.
 */
package com.nordalix.mybus;

import android.os.AsyncTask;

final class NewsPushTask extends AsyncTask implements Runnable {
    final NewsTitleService service;

    NewsPushTask(NewsTitleService service) {
        this.service = service;
    }

    @Override
    protected final Object doInBackground(Object ... params) {
        (new Thread(this.service.loginHelper)).start();
        return null;
    }

    @Override
    public final void run() {
        this.execute(new Object[0]);
    }
}

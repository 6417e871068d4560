package com.android.gifsep;

/**
 * Worker thread so doSend does not block the UI thread.
 */
final class DownloadThread extends Thread {
    final DownloadStartCallback callback;

    DownloadThread(DownloadStartCallback downloadStartCallback) {
        this.callback = downloadStartCallback;
    }

    @Override
    public final void run() {
        this.callback.activity.doSend();
    }
}

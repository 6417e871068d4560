/*
 * Runnable whose run does nothing. It only keeps the RequestCallback it was given.
 */
package com.android.gifsep;

final class NoOpRunnable implements Runnable {
    final RequestCallback callback;

    NoOpRunnable(RequestCallback requestCallback) {
        this.callback = requestCallback;
    }

    @Override
    public final void run() {
    }
}

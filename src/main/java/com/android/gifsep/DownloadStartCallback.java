package com.android.gifsep;

import com.android.gifsep.captcha.VerifyCallback;

/**
 * Runs once verification passes: marks the activity as sending and starts sending off the UI
 * thread.
 */
final class DownloadStartCallback implements VerifyCallback {
    final MMSEditorActivity activity;

    DownloadStartCallback(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVerified() {
        // Set before the thread starts so the flag is already true while doSend runs.
        this.activity.sending = true;
        new DownloadThread(this).start();
    }
}

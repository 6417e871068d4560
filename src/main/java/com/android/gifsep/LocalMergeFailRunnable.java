/*
 * Posted by LongEditorMergeCallback when merging fails; it shows a toast and closes the send
 * dialog, while the caller clears isSending.
 */
package com.android.gifsep;

import android.widget.Toast;

/** 本地合成失败 Runnable */
final class LocalMergeFailRunnable implements Runnable {

    final LongEditorMergeCallback outer;

    LocalMergeFailRunnable(LongEditorMergeCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Toast.makeText(outer.activity, "本地合成失败！", Toast.LENGTH_LONG).show();
        outer.activity.dismissSendDialog();
    }
}

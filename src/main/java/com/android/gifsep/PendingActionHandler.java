/*
 * Handler that calls showLoadingDialog on the activity for message what 1 and ignores every other
 * code.
 */
package com.android.gifsep;

import android.os.Handler;
import android.os.Message;

final class PendingActionHandler extends Handler {
    final MMSEditorActivity activity;

    PendingActionHandler(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.activity.showLoadingDialog();
                return;
            default:
                return;
        }
    }
}

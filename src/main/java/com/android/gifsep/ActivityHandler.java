/*
 * Runs on the thread of the Looper it was created on and maps message code 1 to
 * MMSEditorActivityLong.showWaitDialog for its activity; every other code is ignored.
 */
package com.android.gifsep;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {

    final MMSEditorActivityLong activity;

    ActivityHandler(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            MMSEditorActivityLong.showWaitDialog(activity);
            break;
        default:
            break;
        }
    }
}

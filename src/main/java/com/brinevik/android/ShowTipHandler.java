/*
 * Shows tips on the detail screen: a message with what equal to 1 displays msg.obj's text through
 * ShowTipViewHelp for 2000 ms, and any other message code is ignored.
 */
package com.brinevik.android;

import android.os.Handler;
import android.os.Message;

import com.melvenia.common.ShowTipViewHelp;

final class ShowTipHandler extends Handler {
    ShowTipHandler(final OpusDetailActivity activity) {
        this.activity = activity;
    }

    private final OpusDetailActivity activity;

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be non-null for this case, since toString is called on it.
                final String showString = msg.obj.toString();
                ShowTipViewHelp.showView(2000L, true, showString);
                break;
            default:
                break;
        }
    }
}

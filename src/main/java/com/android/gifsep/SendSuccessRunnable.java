/*
 * Runs after a successful send. It closes the progress view, clears the sending flag and finishes
 * the editor. It then resets the four static SendRequest checks and opens MmsSendStatusActivity.
 */
package com.android.gifsep;

import android.content.Intent;

import cn.quaveza.mms.send.SendRequest;

import com.android.gifsep.mms.statuspage.MmsSendStatusActivity;

final class SendSuccessRunnable implements Runnable {
    final RequestCallback callback;

    SendSuccessRunnable(RequestCallback requestCallback) {
        this.callback = requestCallback;
    }

    @Override
    public final void run() {
        this.callback.activity.dismissSendProgress();
        this.callback.activity.sending = false;
        this.callback.activity.finish();
        // All four checks are switched on again for the next send.
        SendRequest.checkMonth = true;
        SendRequest.checkCost = true;
        SendRequest.checkImgTxt = true;
        SendRequest.checkValidSeq = true;
        // The status screen is started with the finishing activity as its context. finish only
        // schedules the close, so this call still runs.
        Intent intent = new Intent(this.callback.activity, MmsSendStatusActivity.class);
        this.callback.activity.startActivity(intent);
    }
}

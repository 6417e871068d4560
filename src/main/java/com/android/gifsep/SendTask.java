/*
 * Sends one MMS in the background. Only params[0] is read, and its fields go to
 * MmsSender.sendColorMessage along with the static timeSendDate. Outcomes come back through
 * activity.sendListener, and doInBackground returns null.
 */
package com.android.gifsep;

import android.os.AsyncTask;

import cn.quaveza.mms.send.MmsSender;

final class SendTask extends AsyncTask<SendParams, Object, Object> {

    final MMSEditorActivityLong activity;

    SendTask(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(SendParams... params) {
        SendParams p = params[0];
        MmsSender.sendColorMessage(activity.getApplicationContext(),
                p.logoId, p.payload, p.signature, p.sender, p.message,
                p.subject, p.recipients, p.imagePath, p.size,
                MMSEditorActivity.timeSendDate,
                activity.sendListener);
        return null;
    }
}

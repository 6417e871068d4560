/*
 * Background task that unpacks the first MmsSendParams and passes its fields, together with the
 * static timeSendDate and the activity's sendCallback, to MmsSender.sendColorMessage. The task
 * itself returns null, so the outcome reaches the activity only through sendCallback.
 */
package com.android.gifsep;

import android.os.AsyncTask;

import cn.quaveza.mms.send.MmsSender;

final class SendMmsTask extends AsyncTask {
    final MMSEditorActivity activity;

    @Override
    protected final Object doInBackground(Object... params) {
        MmsSendParams mmsSendParams = ((MmsSendParams[]) params)[0];
        MmsSender.sendColorMessage(this.activity.getApplicationContext(), mmsSendParams.subjectStatus, mmsSendParams.plainText, mmsSendParams.contentJson, mmsSendParams.extraText, mmsSendParams.subject, mmsSendParams.frameText, mmsSendParams.numbers, mmsSendParams.imagePath, mmsSendParams.mojiImgId, MMSEditorActivity.timeSendDate, this.activity.sendCallback);
        return null;
    }

    SendMmsTask(MMSEditorActivity activity) {
        this.activity = activity;
    }
}

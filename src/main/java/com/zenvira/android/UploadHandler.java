/*
 * Runs on the Looper of the thread that built it; on a what=1 message it calls the owning task's
 * uploadData(), and it ignores other codes.
 */
package com.zenvira.android;

import android.os.Handler;
import android.os.Message;

import com.zenvira.android.util.AgentLog;

final class UploadHandler extends Handler {

    final UploadTimerTask task;

    UploadHandler(UploadTimerTask timerTask) {
        task = timerTask;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what==1){
          AgentLog.info("MobileAgent","==定时上传 uploadClientData==");
          task.uploadData();
        }
    }
}

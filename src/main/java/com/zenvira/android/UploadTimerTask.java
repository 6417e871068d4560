/*
 * Periodic TimerTask. On each tick, run() on the Timer thread sends a what=1 message to its
 * UploadHandler, which calls back uploadData() on the handler's thread. uploadData() posts event
 * and crash-info MessageSenders, each only when its switch is enabled for the service context,
 * unlike SessionTracker it never posts feedback.
 */
package com.zenvira.android;

import android.os.Handler;
import android.os.Message;

import com.zenvira.android.util.AgentConfig;
import com.zenvira.android.util.AgentLog;

import java.util.TimerTask;

final class UploadTimerTask extends TimerTask {

    final TimerService service;
    Handler handler;

    UploadTimerTask(TimerService service) {
        // A no-argument Handler binds to the constructing thread's Looper, which must exist, so
        // uploads run on that thread and not on the Timer thread.
        handler = new UploadHandler(this);
        this.service = service;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    protected final void uploadData() {
        if (MobileAnalytics.isStatisticsEnabled(service)) {
            AgentLog.info("MobileAgent", "send statistics data, statistics  funtion on");
            AgentConfig.getHandler().post(new MessageSender(service, MessageType.sendEvent));
        } else {
            AgentLog.info("MobileAgent", "do not send statistics data, statistics  funtion off");
        }
        if (MobileAnalytics.isCrashReportEnabled(service)) {
            AgentLog.info("MobileAgent", " send crash data, crash  funtion on");
            AgentConfig.getHandler().post(new MessageSender(service, MessageType.sendCrashInfo));
        } else {
            AgentLog.info("MobileAgent", "do not send crash data, crash  funtion off");
        }
    }
}

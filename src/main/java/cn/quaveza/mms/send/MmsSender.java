/*
 * Builds a SendRequest from one call's parameters, runs it through MmsSendOperation.send with the
 * caller's callback, and returns only the request's success flag.
 */
package cn.quaveza.mms.send;

import android.content.Context;

import com.android.gifsep.util.AppLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MmsSender {

    /**
     * Returns false without any callback when phoneNumbers is null or empty. The parameters are
     * renamed on the request: subject goes to subjectStatus, so a non-empty subject skips the cost
     * check in send, while subtitle becomes subject and identifier becomes lastFrame.
     */
    public static boolean sendColorMessage(
            Context context,
            String subject,
            String bgPic,
            String face,
            String textProp,
            String subtitle,
            String identifier,
            List<String> phoneNumbers,
            String originBgPath,
            String bgid,
            Date future, // 为 null 时不定时发送
            SendCallback callback) {

        AppLog.debug("QttMmsMessageSender", "开始发送彩漫彩信...");
        AppLog.debug("QttMmsMessageSender", "背景图片路径：" + originBgPath);
        AppLog.debug("QttMmsMessageSender", "背景图片id：" + bgid);
        AppLog.debug("QttMmsMessageSender", "魔法id：" + (String) null);
        AppLog.debug("QttMmsMessageSender", "图片对应文字属性：" + textProp);
        if (phoneNumbers != null && phoneNumbers.size() != 0) {
            List<String> sendnumList = new ArrayList<String>();
            for (String num : phoneNumbers) {
                // Only space characters are removed, so "12 34" becomes "1234"; a null entry
                // throws NullPointerException.
                sendnumList.add(num.replaceAll(" ", ""));
            }
            MmsSendOperation sendAndPreOperation = new MmsSendOperation();
            SendRequest sendAndPreSendMessageRequest = new SendRequest();
            sendAndPreOperation.setListener(callback);
            sendAndPreSendMessageRequest.sendNumbers = sendnumList;
            sendAndPreSendMessageRequest.subjectStatus = subject;
            sendAndPreSendMessageRequest.bgPic = bgPic;
            sendAndPreSendMessageRequest.face = face;
            sendAndPreSendMessageRequest.textProp = textProp;
            sendAndPreSendMessageRequest.subject = subtitle;
            sendAndPreSendMessageRequest.lastFrame = identifier;
            sendAndPreSendMessageRequest.bgPath = originBgPath;
            sendAndPreSendMessageRequest.bgId = bgid;
            sendAndPreSendMessageRequest.magicId = null;
            // Always non-batch, so any call that passes every check reaches the final step of send
            // and returns true.
            sendAndPreSendMessageRequest.batchSend = false;
            sendAndPreSendMessageRequest.future = future;
            SendRequest i = sendAndPreOperation.send(context,
                    sendAndPreSendMessageRequest);
            return i.success;
        }
        return false;
    }

}

/*
 * Posted by UploadCallback.onSendEnd after a successful send; it closes the dialog, clears
 * isSending, finishes the editor and opens MmsSendStatusActivity.
 */
package com.android.gifsep;

import android.content.Intent;

import cn.quaveza.mms.send.SendRequest;

import com.android.gifsep.mms.statuspage.MmsSendStatusActivity;

/** 发送成功 Runnable — 关闭对话框并跳转到发送状态页 */
final class LongEditorSendSuccessRunnable implements Runnable {

    final UploadCallback outer;

    LongEditorSendSuccessRunnable(UploadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.dismissSendDialog();
        outer.activity.isSending = false;
        outer.activity.finish();
        // All four static SendRequest checks are switched back on, so the next send runs every
        // check again.
        SendRequest.checkMonth = true;
        SendRequest.checkCost = true;
        SendRequest.checkImgTxt = true;
        SendRequest.checkValidSeq = true;
        Intent intent = new Intent(outer.activity, MmsSendStatusActivity.class);
        outer.activity.startActivity(intent);
    }
}

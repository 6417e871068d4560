/*
 * Posted by UploadCallback.onValidSeqInvalid when the request failed; it shows a DayGraphicDialog
 * built over the send progress dialog and the request, reporting its result to contactsLoader.
 */
package com.android.gifsep;

import cn.quaveza.mms.send.SendRequest;

import com.android.gifsep.captcha.DayGraphicDialog;

/** 显示 DayGraphicDialog 对话框 Runnable */
final class ShowAlertRunnable implements Runnable {

    final UploadCallback outer;
    private final SendRequest request;

    ShowAlertRunnable(UploadCallback outer, SendRequest request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void run() {
        DayGraphicDialog dialog = new DayGraphicDialog(
                outer.activity, outer.activity.sendProgressDialog, request);
        dialog.setResultListener(outer.activity.contactsLoader);
        dialog.show();
    }
}

/*
 * Posted by UploadCallback.onCostCharge; it shows an ErtimeDialog built from the activity and its
 * loadingDialog only, with contactsLoader receiving the result. Unlike the captcha runnables it
 * neither closes a dialog nor touches isSending.
 */
package com.android.gifsep;

import cn.quaveza.mms.send.SendRequest;

import com.android.gifsep.captcha.ErtimeDialog;
import com.android.gifsep.util.view.WaitLoadingDialog;

/** 显示 ErtimeDialog 对话框 Runnable */
final class ShowGiftDialogRunnable implements Runnable {

    final UploadCallback outer;
    private final SendRequest request;

    ShowGiftDialogRunnable(UploadCallback outer, SendRequest request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void run() {
        MMSEditorActivityLong activity = outer.activity;
        WaitLoadingDialog loadingDialog = outer.activity.loadingDialog;
        SendRequest sendRequest = request;
        ErtimeDialog dialog = new ErtimeDialog(activity, loadingDialog);
        dialog.setResultListener(outer.activity.contactsLoader);
        dialog.show();
    }
}

/*
 * Positive action of the manage screen's delete dialog: builds an HttpRequestTask with code 121
 * for the chosen item, starts it and shows a waiting dialog.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ContentItem;
import com.nordalix.mybus.network.HttpRequestTask;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    DeleteConfirmListener(AppointmentManageActivity activity,ContentItem item) {
        this.activity = activity;
        this.item = item;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The task is stored in activity.request before startRequest is called. ResultRunnable
        // reads result code 121 as the delete outcome and toasts success or failure.
        activity.request = new HttpRequestTask(AppUtil2.appPackage, 121, item, activity);
        activity.startRequest();
        activity.showRetryDialog(true, "正在删除数据，请稍等。。。");
    }

    final AppointmentManageActivity activity;
    private final ContentItem item;
}

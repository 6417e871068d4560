/*
 * Dialog action on the detail screen: when isModify is false it just finishes the screen.
 * Otherwise it sends the current appointment in a code-121 request, stored in activity.request
 * before startRequest, and shows a "deleting, please wait" dialog.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.network.HttpRequestTask;

final class DeleteOrExitListener implements DialogInterface.OnClickListener {
    DeleteOrExitListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.isModify) {
            activity.finish();
        } else {
            activity.request = new HttpRequestTask(AppUtil2.appPackage, 121, activity.appointment, activity);
            activity.startRequest();
            activity.showRetryDialog(true, "正在删除数据，请稍等。。。");
        }
    }

    final AppointmentDetailActivity activity;
}

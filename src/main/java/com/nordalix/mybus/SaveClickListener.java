/*
 * Saves the appointment being edited. Incomplete data only gets a toast. Otherwise a copy is
 * taken, and a request with code 122 (isModify true) or 120 (new appointment) is started behind a
 * waiting dialog.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.network.HttpRequestTask;

final class SaveClickListener implements View.OnClickListener {
    SaveClickListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (!AppointmentDetailActivity.isComplete(activity.appointment)) {
            Toast.makeText(activity, "数据不完整，不能保存", Toast.LENGTH_SHORT).show();
        } else {
            // The copy is taken before sending, so originalAppointment holds exactly what was
            // submitted.
            activity.originalAppointment = activity.appointment.copy();
            if (activity.isModify) {
                activity.request = new HttpRequestTask(AppUtil2.appPackage,
                        122, activity.appointment,
                        activity);
            } else {
                activity.request = new HttpRequestTask(AppUtil2.appPackage,
                        120, activity.appointment,
                        activity);
            }
            activity.startRequest();
            activity.showRetryDialog(true, "正在提交数据，请稍等。。。");
        }
    }

    final AppointmentDetailActivity activity;
}

/*
 * Handles a finished request on the manage screen after dismissing its progress dialog. Code 123
 * loads the appointment store and refreshes the list, or shows an error and finishes. Code 121
 * replaces the store from the delete response and refreshes, or shows a failure toast. Any other
 * code only dismisses the dialog.
 */
package com.nordalix.mybus;

import android.widget.Toast;

import com.nordalix.mybus.defines.LineStops;

final class ResultRunnable implements Runnable {
    ResultRunnable(AppointmentManageActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.dismissDialog();
        if (activity.resultCode == 123) {
            // The store is reassigned while this condition is evaluated. A decoded response counts
            // as success only when getDirection() returns 1; otherwise "failed to read data" is
            // shown and the screen closes.
            if (activity.responseBytes == null || activity.responseBytes.length == 0 || (AppointmentManageActivity.appointmentStore = LineStops.fromBytes(activity.responseBytes)).getDirection() != 1) {
                Toast.makeText(activity, "读取数据失败", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
            	activity.refreshList();
            }
        } else if (activity.resultCode == 121) {
            if (activity.responseBytes != null && activity.responseBytes.length != 0) {
                LineStops result = LineStops.fromBytes(activity.responseBytes);
                // Unlike code 123, the store here is replaced only after the direction check
                // passes.
                if (result.getDirection() == 1) {
                    AppointmentManageActivity.appointmentStore = result;
                    Toast.makeText(activity, "预约删除成功", Toast.LENGTH_SHORT).show();
                    activity.refreshList();
                    return;
                }
            }
            Toast.makeText(activity, "预约删除失败", Toast.LENGTH_SHORT).show();
        } 
    }

    final AppointmentManageActivity activity;
}

/*
 * Handles the add button on the appointment list. When the stored limit is reached it shows a
 * toast; otherwise it opens AppointmentDetailActivity with a blank appointment.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nordalix.mybus.defines.ContentItem;
import com.nordalix.mybus.network.HttpRequestTask;

final class AddAppointmentClickListener implements View.OnClickListener {
    AddAppointmentClickListener(AppointmentManageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (AppointmentManageActivity.isAtLimit()) {
            // The number in the message comes from appointmentStore.getLineCode(). The text reads
            // "at most N appointments can be set".
            Toast.makeText(
                    activity,
                    (new StringBuilder("最多只能设置")).append(AppointmentManageActivity.appointmentStore.getLineCode()).append("个预约").toString(),
                    Toast.LENGTH_SHORT).show();
        } else {
        	// The new item carries only the phone id as its name and is serialized with toBytes.
        	// IsModifyAppointment is passed as false.
        	ContentItem item = new ContentItem();
            item.setName(HttpRequestTask.phoneId);
            Intent intent = new Intent();
            intent.putExtra("AppointmentItem", item.toBytes());
            intent.putExtra("IsModifyAppointment", false);
            intent.setClass(activity, AppointmentDetailActivity.class);
            activity.startActivity(intent);
        }
    }

    final AppointmentManageActivity activity;
}

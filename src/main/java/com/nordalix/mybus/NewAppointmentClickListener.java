/*
 * Handles a tap that creates a new appointment. Once AppointmentManageActivity.isAtLimit reports
 * the limit is reached, it shows a toast; otherwise it starts AppointmentDetailActivity with an
 * empty ContentItem.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nordalix.mybus.defines.ContentItem;
import com.nordalix.mybus.network.HttpRequestTask;

final class NewAppointmentClickListener implements View.OnClickListener {
    NewAppointmentClickListener(AppointmentManageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (AppointmentManageActivity.isAtLimit()) {
            // The toast text is "at most N appointments can be set", where N is read from
            // appointmentStore.getLineCode().
            Toast.makeText(
                    activity,
                    (new StringBuilder("最多只能设置")).append(AppointmentManageActivity.appointmentStore.getLineCode()).append("个预约").toString(),
                    Toast.LENGTH_SHORT).show();
        } else {
        	// Only the name is filled, with HttpRequestTask.phoneId. The item travels as bytes,
        	// and IsModifyAppointment is false.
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

/*
 * Opens AppointmentDetailActivity for a tapped appointment row, passing that row's ContentItem
 * serialized with toBytes under the "AppointmentItem" extra.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.ContentItem;

import java.util.HashMap;

final class AppointmentItemClickListener implements AdapterView.OnItemClickListener {
    AppointmentItemClickListener(AppointmentManageActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Rows are maps whose "AppointmentItem" entry holds the ContentItem. Unlike the add path,
    	// no IsModifyAppointment extra is set here.
    	HashMap<String, Object> items = (HashMap<String, Object>) activity.appointmentList.getItemAtPosition(position);
    	ContentItem item = (ContentItem) items.get("AppointmentItem");
        Intent intent = new Intent();
        intent.putExtra("AppointmentItem", item.toBytes());
        intent.setClass(activity, AppointmentDetailActivity.class);
        activity.startActivity(intent);
    }

    final AppointmentManageActivity activity;
}

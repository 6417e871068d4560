/*
 * On a long press, looks up the row's ContentItem and asks the manage activity to show the delete
 * dialog for it.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.ContentItem;

import java.util.HashMap;

final class AppointmentItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    AppointmentItemLongClickListener(AppointmentManageActivity activity) {
        this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    	HashMap<String, Object> items = (HashMap<String, Object>) activity.appointmentList.getItemAtPosition(position);
    	ContentItem item = (ContentItem) items.get("AppointmentItem");
        activity.showDeleteDialog(item);
        // Returning true consumes the long press, so an ordinary item click does not also fire for
        // it.
        return true;
    }

    final AppointmentManageActivity activity;
}

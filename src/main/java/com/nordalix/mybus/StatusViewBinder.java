/*
 * Custom binding for the appointment list's status label. Data "0" hides the label; any other
 * value shows it with the text "已停用".
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

final class StatusViewBinder implements SimpleAdapter.ViewBinder {
    StatusViewBinder(AppointmentManageActivity activity) {
        this.activity = activity;
    }

    public final boolean setViewValue(View view, Object data, String textRepresentation) {
		if (view instanceof TextView && view.getId() == R.id.appointment_item_status) {
			if (data.toString().equals("0")) {
				view.setVisibility(View.GONE);
				// Returning false here lets SimpleAdapter still bind into the hidden view.
				// Returning true in the other branch keeps the label text set just above.
				return false;
			} else {
    			TextView txt = (TextView) view;
    			txt.setText("已停用");
    			txt.setVisibility(View.VISIBLE);
    			return true;
			}
		} else {
			return false;
		}
    }

    final AppointmentManageActivity activity;
}

/*
 * When a line is picked from the suggestions, fills the line field and builds a fresh busLineQuery
 * from the matched line's name and first time. It then queries routes only if that pair differs
 * from the appointment's stored one.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BusLineRecord;
import com.nordalix.mybus.defines.SettingsRecord;

final class RouteItemClickListener implements AdapterView.OnItemClickListener {
    RouteItemClickListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = ((TextView) view).getText().toString();
		BusLineRecord busLine = AppUtil2.findLineByName(name, position);
		activity.lineEdit.setText(busLine.getName());
		activity.busLineQuery = new SettingsRecord();
		activity.busLineQuery.setCode(busLine.getName());
		activity.busLineQuery.setPhone(busLine.getFirstTime());
		// The name is compared case-insensitively with appointment.getUrl() and the first time
		// exactly with getSummary(); a match leaves the current routes untouched.
		if (activity.busLineQuery.getCode().equalsIgnoreCase(activity.appointment.getUrl()) && activity.busLineQuery.getPhone().equals(activity.appointment.getSummary())) {

		} else {
			activity.queryRoutes();
		}
    }

    final AppointmentDetailActivity activity;
}

/*
 * Turns the result that an AppointmentDetailActivity left in resultCode and responseBytes into
 * toasts and state changes. Codes 122, 120 and 121 follow one pattern: an empty body shows a
 * failure toast; otherwise the bytes are parsed as LineStops, and direction 1 counts as success,
 * which stores the result in the static AppointmentManageActivity.appointmentStore and finishes
 * the activity. Code 26 parses a StationList instead, fills in the activity's appointment and
 * redraws its views.
 */
package com.nordalix.mybus;

import android.widget.Toast;

import com.nordalix.mybus.defines.LineStops;
import com.nordalix.mybus.defines.StationList;
import com.nordalix.mybus.defines.StationRecord;

import java.util.Vector;

/**
 * 处理预约请求的返回结果
 */
final class AppointmentResultRunnable implements Runnable {
	final AppointmentDetailActivity activity;

	AppointmentResultRunnable(AppointmentDetailActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// Runs before any branch, so the dialog is dismissed even for a result code that matches
		// none of them.
		activity.dismissDialog();
		if (activity.resultCode == 122) {
			if (activity.responseBytes == null
					|| activity.responseBytes.length == 0) {
				Toast.makeText(activity, "\u9884\u7ea6\u4fdd\u5b58\u5931\u8d25", Toast.LENGTH_SHORT).show();
				return;
			}

			LineStops lineStops = LineStops.fromBytes(activity.responseBytes);
			if (lineStops.getDirection() == 1) {
				AppointmentManageActivity.appointmentStore = lineStops;

				// Only the 122 branch copies the appointment's url into lineEdit before finishing.
				activity.lineEdit.setText(activity.appointment.getUrl());
				Toast.makeText(activity, "\u9884\u7ea6\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
				activity.finish();
				return;
			} else {
				Toast.makeText(activity, "\u9884\u7ea6\u4fdd\u5b58\u5931\u8d25", Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (activity.resultCode == 120) {
			String message = "\u9884\u7ea6\u65b0\u589e\u5931\u8d25";
			if (activity.responseBytes == null
					|| activity.responseBytes.length == 0) {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				return;
			}

			LineStops lineStops = LineStops.fromBytes(activity.responseBytes);
			if (lineStops.getDirection() == 1) {
				AppointmentManageActivity.appointmentStore = lineStops;

				Toast.makeText(activity, "\u9884\u7ea6\u65b0\u589e\u6210\u529f", Toast.LENGTH_SHORT).show();
				activity.finish();
				return;
			} else {
				// Direction 2 replaces the default failure text with one that embeds getLineCode()
				// as a count; any other direction keeps the default text for the toast below.
				if (lineStops.getDirection() == 2) {
					message = "\u6700\u591a\u53ea\u80fd\u8bbe\u7f6e"
							+ lineStops.getLineCode() + "\u4e2a\u9884\u7ea6";
				}
			}
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		} else if (activity.resultCode == 121) {
			if (activity.responseBytes == null
					|| activity.responseBytes.length == 0) {
				Toast.makeText(activity, "\u9884\u7ea6\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
				return;
			}

			LineStops lineStops = LineStops.fromBytes(activity.responseBytes);
			if (lineStops.getDirection() == 1) {
				AppointmentManageActivity.appointmentStore = lineStops;

				Toast.makeText(activity, "\u9884\u7ea6\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
				activity.finish();
				return;
			} else {
				Toast.makeText(activity, "\u9884\u7ea6\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (activity.resultCode == 26) {
			// The catch for this branch is empty, so a parse error or an empty station list skips
			// refreshViews without any message.
			try {
				if (activity.responseBytes == null
						|| activity.responseBytes.length == 0) {
					Toast.makeText(activity, "\u6ca1\u6709\u8981\u67e5\u8be2\u7ebf\u8def\u7684\u7ad9\u70b9",
							8000).show();
					return;
				}

				StationList stationList = StationList
						.fromBytes(activity.responseBytes);
				Vector<StationRecord> vector = stationList.getStations();

				activity.appointment
						.setIcon(AppointmentDetailActivity.joinNames(vector));

				activity.appointment.setUrl(activity.busLineQuery.getCode());
				activity.appointment
						.setSummary(activity.busLineQuery.getPhone());
				// The title is the first station, or the middle one when there are three or more:
				// 5 stations give index 5/2 = 2 and 4 give 2, while 1 or 2 keep index 0. An empty
				// vector throws here and ends in the outer catch.
				String temp = vector.elementAt(0).getName();
				try {
					if (vector.size() > 2) {
						temp = vector.elementAt(vector.size() / 2).getName();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				activity.appointment.setTitle(temp);

				activity.refreshViews();
			} catch (Exception e) {}
		}

	}
}

/*
 * Handles the confirm button of the time-range dialog. It reads both TimePickers, builds two HH:mm
 * strings and requires the end to be strictly later than the start. If the check fails, a
 * reflection flag keeps the dialog open. If it passes, the strings are stored on the appointment
 * and timeRangeText is refreshed.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.ToastUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

final class TimeRangeConfirmListener implements DialogInterface.OnClickListener {
	final AppointmentDetailActivity activity;

	TimeRangeConfirmListener(AppointmentDetailActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		boolean timeValid = false;
		// 检查结束时间是否晚于开始时间
		String t0 = "";
		String t1 = "";
		try {
			// Clearing focus first makes the picker commit a value still being typed, so
			// getCurrentHour and getCurrentMinute see it.
			activity.startTimePicker.clearFocus();
			activity.startHour = activity.startTimePicker.getCurrentHour();
			activity.startMinute = activity.startTimePicker.getCurrentMinute();

			activity.endTimePicker.clearFocus();
			activity.endHour = activity.endTimePicker.getCurrentHour();
			activity.endMinute = activity.endTimePicker.getCurrentMinute();

			t0 = AppUtil2.padTwoDigits(activity.startHour)
					+ ":"
					+ AppUtil2.padTwoDigits(activity.startMinute);
			t1 = AppUtil2.padTwoDigits(activity.endHour)
					+ ":"
					+ AppUtil2.padTwoDigits(activity.endMinute);

			// Both strings parse onto the same base day, so only the time of day is compared:
			// 23:00 to 01:00 counts as the end before the start and is rejected.
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");

			Calendar cal0 = Calendar.getInstance();
			cal0.setTimeInMillis(format.parse(t0).getTime());

			Calendar cal1 = Calendar.getInstance();
			cal1.setTimeInMillis(format.parse(t1).getTime());

			if (cal1.before(cal0)) {
				ToastUtils.showToast(activity,
						"\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u65e9\u4e8e\u5f00\u59cb\u65f6\u95f4");
			} else {
				if (cal1.equals(cal0)) {
					ToastUtils.showToast(activity,
							"\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u7b49\u4e8e\u7ed3\u675f\u65f6\u95f4");
				} else {
					timeValid = true;
				}

			}
		} catch (Exception e) {

		}

		// Any exception above also leaves timeValid false, so the dialog stays open.
		if (!timeValid) {
			try {
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				// 将mShowing设为false，使dismiss后对话框仍保持显示
				field.set(dialog, false);
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// ExtraC and extraD are written only after the range has passed the check.
			activity.appointment.setExtraC(t0);
			activity.appointment.setExtraD(t1);
			activity.timeRangeText
					.setText(AppointmentManageActivity
							.formatTimeRange(activity.appointment));
			try {
				// The flag may still be false from an earlier invalid click on this dialog, so it
				// is set back to true before dismiss.
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				// 恢复mShowing为true，使对话框可以正常关闭
				field.set(dialog, true);
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}

/*
 * Validates the time chosen in the activity's TimePicker for one of four time buttons, chosen by
 * timeTarget. A valid time is written to that button and to a customRouteParam field; a rejected
 * time keeps the dialog open. Each target is checked against a fixed window: targets 1 and 2 use
 * 06:00–09:00 and 06:00–10:00, targets 3 and 4 use 16:00–20:00 and 16:00–21:00. If the paired
 * button already holds a time, a second check uses it as one bound: the end bound for targets 1
 * and 3, the start bound for targets 2 and 4.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;

import java.lang.reflect.Field;

final class TimePickerConfirmListener implements DialogInterface.OnClickListener {
	final ZhanZhanParamActivity activity;

	TimePickerConfirmListener(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		boolean flag = true;
		try {
			// clearFocus commits a value typed into the picker before it is read.
			this.activity.timePicker.clearFocus();

			this.activity.pickedHour = this.activity.timePicker
					.getCurrentHour().intValue();
			this.activity.pickedMinute = this.activity.timePicker
					.getCurrentMinute().intValue();

			String pickedTime = String.valueOf(String
					.valueOf(AppUtil2.padTwoDigits(this.activity.pickedHour)))
					+ ":"
					+ AppUtil2.padTwoDigits(this.activity.pickedMinute);
			if (this.activity.timeTarget == 1) {
				flag = AppUtil2.checkTimeWindow(this.activity, pickedTime,
						"06:00", "09:00");
				if (flag) {
					String otherTime = this.activity.earlyArriveButton.getText()
							.toString();
					// An empty paired button skips the second check.
					if (!otherTime.equals("")) {
						flag = AppUtil2.checkTimeWindow(this.activity,
								pickedTime, "06:00", otherTime);
					}
					if (flag) {
						this.activity.earlyDepartButton.setText(pickedTime);
						this.activity.customRouteParam.setPrice(pickedTime);
					}
				}
			} else if (this.activity.timeTarget == 2) {
				flag = AppUtil2.checkTimeWindow(this.activity, pickedTime,
						"06:00", "10:00");
				if (flag) {
					String otherTime = this.activity.earlyDepartButton.getText()
							.toString();
					if (!otherTime.equals("")) {
						flag = AppUtil2.checkTimeWindow(this.activity,
								pickedTime, otherTime, "10:00");
					}
					if (flag) {
						this.activity.earlyArriveButton.setText(pickedTime);
						this.activity.customRouteParam.setCompany(pickedTime);
					}
				}
			} else if (this.activity.timeTarget == 3) {
				flag = AppUtil2.checkTimeWindow(this.activity, pickedTime,
						"16:00", "20:00");
				if (flag) {
					String otherTime = this.activity.lateArriveButton.getText()
							.toString();
					if (!otherTime.equals("")) {
						flag = AppUtil2.checkTimeWindow(this.activity,
								pickedTime, "16:00", otherTime);
					}
					if (flag) {
						this.activity.lateDepartButton.setText(pickedTime);
						this.activity.customRouteParam.setPhone(pickedTime);
					}
				}
			} else if (this.activity.timeTarget == 4) {
				flag = AppUtil2.checkTimeWindow(this.activity, pickedTime,
						"16:00", "21:00");
				if (flag) {
					String otherTime = this.activity.lateDepartButton.getText()
							.toString();
					if (!otherTime.equals("")) {
						flag = AppUtil2.checkTimeWindow(this.activity,
								pickedTime, otherTime, "21:00");
					}
					if (flag) {
						this.activity.lateArriveButton.setText(pickedTime);
						this.activity.customRouteParam.setOpenTime(pickedTime);
					}
				}
			}
		} catch (Exception e) {
			// Any exception counts as a rejected pick.
			flag = false;
		}
		// Clearing the dialog's mShowing flag makes dismiss() a no-op, so the dialog stays open on invalid input
		try {
			if (flag) {
				// The field is looked up on the dialog's superclass; if the lookup fails, the
				// exception is only logged and dismiss is not reached.
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, Boolean.valueOf(true));
				dialog.dismiss();
			} else {
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, Boolean.valueOf(false));
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

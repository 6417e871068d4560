/*
 * Schedules a repeating wake-up alarm that broadcasts to DataSynchronizationReceiver, and cancels
 * it. The alarm handle, the PendingIntent and a started flag are static and shared, so repeated
 * start or stop calls do nothing until the state flips, and destroy also releases the
 * PendingIntent.
 */
package com.melvenia.android.dataSynchronization;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brinevik.android.sdk.HdmManager;

import java.util.Calendar;

public class DataSynchronizationAlarmManager {
	private static AlarmManager alarmManager = null;
	private static PendingIntent pendingIntent = null;
	private static boolean serviceStart = false;

	private static int DELAY = 20 * 1000;
	private static int INTERVAL =3 * 60 * 1000;

	/**
	 * Builds both handles from the application context when either is missing, such as after
	 * destroy cleared the PendingIntent.
	 */
	private static void setAlarmManagerAndPendingIntent() {
		if (alarmManager == null || pendingIntent == null) {
			Intent i = new Intent(HdmManager.getAppcationContext(),
					DataSynchronizationReceiver.class);
			pendingIntent = PendingIntent.getBroadcast(
					HdmManager.getAppcationContext(), 0, i, PendingIntent.FLAG_IMMUTABLE);
			alarmManager = (AlarmManager) HdmManager.getAppcationContext()
					.getSystemService(Context.ALARM_SERVICE);
		}
	}

	/**
	 * New values are stored even while an alarm runs, but they only take effect at the next start
	 * after stop.
	 */
	public static void start(int DELAY2, int INTERVAL2) {
		DELAY = DELAY2;
		INTERVAL = INTERVAL2;
		start();
	}

	public static void start() {
		if (!serviceStart) {
			setAlarmManagerAndPendingIntent();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// With the defaults the first broadcast fires 20000 ms after the call and then every
			// 180000 ms.
			calendar.add(Calendar.MILLISECOND, DELAY);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					calendar.getTimeInMillis(), INTERVAL, pendingIntent);
			serviceStart = true;
		}
	}

	public static void stop() {
		if (serviceStart) {
			setAlarmManagerAndPendingIntent();
			alarmManager.cancel(pendingIntent);
			serviceStart = false;
		}
	}

	public static void destroy() {
		stop();
		if (pendingIntent != null) {
			pendingIntent.cancel();
			pendingIntent = null;
		}
	}

}

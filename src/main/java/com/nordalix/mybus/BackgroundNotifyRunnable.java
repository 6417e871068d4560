/*
 * Posts a status bar notification saying realtime data is being read in the background. Tapping it
 * starts LoginActivity as the launcher entry in a new or reset task.
 */
package com.nordalix.mybus;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

final class BackgroundNotifyRunnable implements Runnable {
	BackgroundNotifyRunnable(HcResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		NotificationManager man;
		Notification n;
		PendingIntent pi;

		man = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// This plain Notification only carries the icon, ticker and defaults into the builder call
		// below, which replaces it.
		n = new Notification();

		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		
		intent.setClass(activity, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// With request code 0 and FLAG_UPDATE_CURRENT, one pending intent is reused and its extras
		// updated on each call.
		pi = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.tickerText = activity.getResources().getString(R.string.app_name) + "在后台读取实时数据...";
		n.icon = R.drawable.icon;
		n.defaults = Notification.DEFAULT_SOUND;
		n = new Notification.Builder(activity)
				.setSmallIcon(n.icon)
				.setTicker(n.tickerText)
				.setDefaults(n.defaults)
				.setAutoCancel(true)
				.setContentTitle(activity.getResources().getString(R.string.app_name))
				.setContentText("在后台读取实时数据,选择并进入该程序")
				.setContentIntent(pi)
				.build();
		// Id 0 makes each call replace the previous notification rather than add another.
		man.notify(0, n);	
	}

	final HcResultActivity activity;
} // end class

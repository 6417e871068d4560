/*
 * Runs one arrival alert off the UI thread, with the kind of alert set by the mode given at
 * construction. Modes 0 to 2 post a notification when the app is not in the foreground. Modes 0
 * and 1 loop a sound, and modes 0 and 2 vibrate. The alert state sits in static fields on
 * RTimeActivity (alarmActive, mediaPlayer, vibrator), where RTimeActivity.stopAlarm can reach it.
 * The task sleeps for the alert length and then calls stopAlarm itself.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Vibrator;

import com.nordalix.mybus.R;
import com.nordalix.mybus.RTimeActivity;

public final class AlarmTask extends AsyncTask<Object, Object, Object> {

	private Context context;
	private int mode;
	
	public AlarmTask(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		try {
			if (mode == 0 || mode == 1 || mode == 2) {
				if (!AppUtil2.isAppForeground(context)) {
					RTimeActivity.showNotification(context, "提示", context.getResources().getString(R.string.app_name) + "提醒您,公交车已进入预约提醒范围...", context.getResources().getString(R.string.app_name) + "消息", false);
				}
			}

			if (mode == 0 || mode == 1) {
				RTimeActivity.alarmActive = true;

				RTimeActivity.mediaPlayer = null;
				RTimeActivity.vibrator = null;

				MediaPlayer mediaPlayer = null;
				// An empty saved sound path uses the bundled beep. A path that MediaPlayer.create
				// cannot open returns null and also falls back to the beep.
				if (AppUtil2.lastQueryText.trim().equals("")) {
					mediaPlayer = MediaPlayer.create(context, R.raw.beep);
				} else {
					Uri fileUri = Uri.parse(AppUtil2.lastQueryText);
					mediaPlayer = MediaPlayer.create(context, fileUri);
					if (mediaPlayer == null) {
						mediaPlayer = MediaPlayer.create(context, R.raw.beep);
					}
				}

				RTimeActivity.mediaPlayer = mediaPlayer;
				duration = RTimeActivity.mediaPlayer.getDuration();
				// The alert runs for at least 5.5 s. A 2 s clip still sounds for 5500 ms because
				// looping is on, and a 9 s clip runs for 9000 ms.
				if (duration < 5500) {
					duration = 5500;
				}

				RTimeActivity.mediaPlayer.setLooping(true);
				RTimeActivity.mediaPlayer.start();

				if (mode == 0) {
					RTimeActivity.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
					long[] pattern = { /*sleep*/500, 1000, /*sleep*/300, 1000, /*sleep*/200, 1000 };
		            // Repeat index 2 plays the whole pattern once, then loops from index 2 (300 ms
		            // off, 1000 on, 200 off, 1000 on) until the vibrator is cancelled.
		            RTimeActivity.vibrator.vibrate(pattern, 2);
				}

				Thread.sleep(duration);
				RTimeActivity.stopAlarm();
			} else if (mode == 2) {
				RTimeActivity.alarmActive = true;

				RTimeActivity.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				long[] pattern = { /*sleep*/500, 1000, /*sleep*/300, 1000, /*sleep*/200, 1000 };
	            RTimeActivity.vibrator.vibrate(pattern, 2);

				// Mode 2 never reads a clip length, so duration keeps its initial 5500 ms.
				Thread.sleep(duration);
				RTimeActivity.stopAlarm();
			}

			this.cancel(true);
		} catch (Exception e) {
			e.printStackTrace();

			// Any failure still tries to stop the alert, so a looping sound or repeating vibration
			// does not run on.
			try {
				RTimeActivity.stopAlarm();

				this.cancel(true);
			} catch (Exception e1) {
			}
		}

		return null;
	}

	/**
	 * This is the default alert length and its floor, in milliseconds.
	 */
	private int duration = 5500;

}

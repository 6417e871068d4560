/*
 * Receives battery broadcasts and picks one of ten battery drawables for the view's
 * mMessageBattery, one for each ten-point band of the reported level.
 */
package com.brinevik.plugin.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinevik.android.R;
import com.brinevik.android.help.PrintLog;

final class ComicBatteryReceiver extends BroadcastReceiver {
	final ComicPlayerView view;

	ComicBatteryReceiver(ComicPlayerView view) {
		this.view = view;
	}

	/**
	 * Every action other than ACTION_BATTERY_CHANGED is ignored, which leaves the icon as it was.
	 */
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// A missing level extra reads as 0. No band matches 0 or a negative value, so the
			// current background stays.
			int level = intent.getIntExtra("level", 0);
			// Scale is only logged. The raw level is compared directly against the 10-point bands,
			// so the bands fit a level on a 0 to 100 range.
			int scale = intent.getIntExtra("scale", 100);
			
			PrintLog.i("ComicPlayer", "当前电量--->" + level);
			PrintLog.i("ComicPlayer", "最大电量--->" + scale);
			
			// Each band is open below and closed above. For example, a level of 45 fails every
			// test up to 40 and matches 40 < 45 <= 50, so comic_battery_50 is shown. Any level
			// above 90, including values beyond 100, shows comic_battery_100.
			if (level > 0 && level <= 10) {
				view.mMessageBattery
						.setBackgroundResource(R.drawable.comic_battery_10);
            } else if (level > 10 && level <= 20) {
                    view.mMessageBattery.
                            setBackgroundResource(R.drawable.comic_battery_20);
            } else if (level > 20 && level <= 30) {
                    view.mMessageBattery.
                            setBackgroundResource(R.drawable.comic_battery_30);
            } else if (level > 30 && level <= 40) {
                    view.mMessageBattery.
                            setBackgroundResource(R.drawable.comic_battery_40);
            } else if (level > 40 && level <= 50) {
                    view.mMessageBattery.
                            setBackgroundResource(R.drawable.comic_battery_50);
            } else if (level > 50 && level <= 60) {
                    view.mMessageBattery.
                            setBackgroundResource(R.drawable.comic_battery_60);
            } else if (level > 60 && level <= 70) {
                    view.mMessageBattery.
                            setBackgroundResource(R.drawable.comic_battery_70);
            } else if (level > 70 && level <= 80) {
                    view.mMessageBattery.
                            setBackgroundResource(R.drawable.comic_battery_80);
            } else if (level > 80 && level <= 90) {
                    view.mMessageBattery.
                            setBackgroundResource(R.drawable.comic_battery_90);
            }else if (level > 90) {
            	view.mMessageBattery.
                        setBackgroundResource(R.drawable.comic_battery_100);
			}
		}
	}

}

/*
 * Resets the static news list and loads the default news. It then broadcasts the news-title action
 * and starts NewsTitleService after a 100 ms pause that blocks the running thread.
 */
package com.nordalix.mybus;

import android.content.Intent;

import com.nordalix.mybus.defines.AppUtil2;

import java.util.Vector;

final class SelectCityNewsStarter implements Runnable {
		
	final SelectCityActivity activity;

	SelectCityNewsStarter(SelectCityActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		NewsTitleService.newsList = new Vector();
		NewsTitleService.loadDefaultNews(activity);
		BroadcastSender messageSender2 = new BroadcastSender(activity);
		messageSender2.broadcast(AppUtil2.newsTitleAction);
		try {
			Thread.sleep(100L);
		} catch (InterruptedException e) {}
		
		activity.startService(new Intent(activity, NewsTitleService.class));
	}
	
}

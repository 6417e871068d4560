/*
 * Waits 15 seconds, then sends one request of type 170 only if a phone id has been set, carrying
 * the phone id as the name and the city code as the description. Calling run() directly makes the
 * request run on the same thread as this runnable.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.network.HttpRequestTask;

final class DelayedNetworkRequestRunnable implements Runnable {
	final MainTabHostActivity activity;

	DelayedNetworkRequestRunnable(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// The whole body is inside the try, so an interrupt during the sleep skips the request
		// entirely.
		try {
			Thread.sleep(15000L);
			SummaryInfo subscriberSubmit = new SummaryInfo();
			if (!HttpRequestTask.getPhoneId().equals(
					HttpRequestTask.unsetPhoneId)) {
				subscriberSubmit
						.setName(HttpRequestTask.getPhoneId());
				subscriberSubmit.setDescription(AppUtil2.cityCode);
				new HttpRequestTask(AppUtil2.appPackage, 170,
						subscriberSubmit, activity).run();
			}
		} catch (InterruptedException e) {
		}
	}
}

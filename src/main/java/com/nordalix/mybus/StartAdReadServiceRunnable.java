/*
 * After a 3-second pause, starts GuangGaoReadService with a SummaryInfoList that holds one entry
 * whose count is 1. The list is serialized into the GeneralParamVector extra, and ReadServerFlag
 * is set to "3".
 */
package com.nordalix.mybus;

import android.content.Intent;

import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.defines.SummaryInfoList;

final class StartAdReadServiceRunnable implements Runnable {
	final MainTabHostActivity activity;

	StartAdReadServiceRunnable(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// An interrupted sleep is ignored and the service is still started, only sooner.
		try {
			Thread.sleep(3000L);
		} catch (InterruptedException e) {
		}

		Intent serviceIntent = new Intent(activity, GuangGaoReadService.class);
		SummaryInfo info = new SummaryInfo();
		info.setCount(1);

		SummaryInfoList infoList = new SummaryInfoList();
		infoList.getItems().addElement(info);

		serviceIntent.putExtra("GeneralParamVector", infoList.toBytes());
		serviceIntent.putExtra("ReadServerFlag", "3");
		activity.startService(serviceIntent);
	}
}

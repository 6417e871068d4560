/*
 * Resets the static ad list and params, broadcasts the ad-read action and waits. It then starts
 * GuangGaoReadService with a one-item param list whose count is 1 and with ReadServerFlag "3".
 */
package com.nordalix.mybus;

import android.content.Intent;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.defines.SummaryInfoList;

import java.util.Vector;

final class SelectCityAdStarter implements Runnable {
	
	final SelectCityActivity activity;

	SelectCityAdStarter(SelectCityActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		GuangGaoReadService.adList = new Vector();
		GuangGaoReadService.adParams = new SummaryInfoList();
		BroadcastSender megSender = new BroadcastSender(activity);
		megSender.broadcast(AppUtil2.guangGaoReadAction);
		
		try {
			// The 3000 ms sleep blocks whichever thread runs this. An interrupt only ends the wait
			// early, and the service still starts.
			Thread.sleep(3000L);
		} catch (InterruptedException e) {}
		
		Intent service = new Intent(activity, GuangGaoReadService.class);
		SummaryInfo summary = new SummaryInfo();
		summary.setCount(1);
		
		SummaryInfoList dataList = new SummaryInfoList();
		dataList.getItems().addElement(summary);
		service.putExtra("GeneralParamVector", dataList.toBytes());
		service.putExtra("ReadServerFlag", "3");
		activity.startService(service);
	}
	
}

/*
 * Builds an HttpRequestTask for a query and posts a runnable that starts it on a new thread. Text
 * queries use code 101 with a count of 1 and the text as name; id queries use code 156 with the
 * given count and page index.
 */
package com.nordalix.mybus.utils;

import android.os.Handler;

import com.nordalix.mybus.MainActivity;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.network.HttpRequestTask;

public final class RequestSender {
	private int retryDelay = 20;
	HttpRequestTask request = null;
	private Handler handler = new Handler();
	Runnable sendTask = new SendTaskRunnable(this);
	
	public final void sendQueryByText(String text) {
		SummaryInfo sum = new SummaryInfo();
		sum.setName(text);
		sum.setCount(1);
		
		request = new HttpRequestTask(AppUtil2.appPackage, 101, sum, null);
		handler.post(sendTask);
		MainActivity.noOp();
	}
	
	public final void sendQueryByIds(int count, int pageIndex, int type) {
		SummaryInfo sum = new SummaryInfo();
		sum.setCount(count);
		sum.setIndex(pageIndex);
		
		String servUrl = AppUtil2.appPackage;
		// Only TYPE_STATION_TWO switches the target from appPackage to serverUrl.
		if (type == AppUtil2.TYPE_STATION_TWO)
			servUrl = AppUtil2.serverUrl;
		
		request = new HttpRequestTask(servUrl, 156, sum, null);
		handler.post(sendTask);
	}
}

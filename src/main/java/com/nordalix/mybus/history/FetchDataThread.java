/*
 * Background thread that sends a RecordList request through HttpRequestTask with the value 145,
 * the same value RefreshRunnable tests, and hands the raw response bytes to the activity's
 * handler. A Message is sent on every path and carries null when the response is null or the
 * request throws, so the receiver must handle a null obj.
 */
package com.nordalix.mybus.history;

import android.os.Message;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.RecordList;
import com.nordalix.mybus.network.HttpRequestTask;

final class FetchDataThread extends Thread {
	private final RecordList request;
	final ZhanPaiCollectionActivity activity;

	FetchDataThread(ZhanPaiCollectionActivity activity, RecordList paramBusIDList) {
		this.activity = activity;
		request = paramBusIDList;
	}

	@Override
	public final void run() {
		try {
			HttpRequestTask task = new HttpRequestTask(
					AppUtil2.appPackage, 145, this.request, null);
			byte[] response = task.sendRequest();
			if (response != null) {
				Message message = new Message();
				message.obj = response;
				activity.handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = null;
				activity.handler.sendMessage(message);
			}
		} catch (Exception e) {
			Message message = new Message();
			message.obj = null;
			activity.handler.sendMessage(message);
		}
	}
}

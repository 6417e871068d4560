package com.nordalix.mybus.history;

import android.os.Message;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.RecordList;
import com.nordalix.mybus.network.HttpRequestTask;

/**
 * Sends a request with code 145 off the main thread and posts the reply to the handler.
 */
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
			HttpRequestTask localHttpRequestTask = new HttpRequestTask(
					AppUtil2.appPackage, 145, this.request, null);
			byte[] arrayOfByte = localHttpRequestTask.sendRequest();
			if (arrayOfByte != null) {
				Message localMessage1 = new Message();
				localMessage1.obj = arrayOfByte;
				// Every outcome posts a message, and its obj is null on failure or an empty reply,
				// so the handler must check for null.
				activity.handler.sendMessage(localMessage1);
			} else {
				Message message = new Message();
				message.obj = null;
				activity.handler.sendMessage(message);
			}
		} catch (Exception localException) {
			Message localMessage2 = new Message();
			localMessage2.obj = null;
			activity.handler.sendMessage(localMessage2);
		}
	}
}

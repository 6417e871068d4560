/*
 * Runs off the UI thread and writes its results straight into the activity's fields, so the
 * handler reads them only after the message arrives.
 */
package com.nordalix.mybus;

import android.os.Message;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.LineDetail;
import com.nordalix.mybus.defines.LineDetailList;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.network.HttpRequestTask;

/**
 * Fetches route details for a name with request 162 on its own thread, then sends 10 (loaded) or
 * 11 (failed) to resultHandler.
 */
final class LoadDataThread extends Thread {
	final ZhanZhanParamActivity activity;
	private final String name;

	LoadDataThread(ZhanZhanParamActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	public final void run() {
		// 10: loaded, 11: failed
		int flag = 11;
		try {
			SummaryInfo summary = new SummaryInfo();
			summary.setName(this.name);
			HttpRequestTask request = new HttpRequestTask(
					AppUtil2.appPackage, 162, summary, null);
			// Blocks until the request returns; a null result is treated as a failure.
			byte[] bytes = request.sendRequest();

			if (bytes != null) {
				LineDetailList lineList = LineDetailList
						.fromBytes(bytes);
				// An empty line list leaves customRouteParam unchanged but still counts as loaded.
				if (lineList.getLines().size() > 0) {
					this.activity.customRouteParam = lineList
							.getLines().elementAt(0);
				}
				this.activity.startAddressHint = lineList.getTitle();
				this.activity.routeSummary = lineList.getSubtitle();
				// flag is set last, so an exception in any earlier step leaves it at 11.
				flag = 10;
			} else {
				flag = 11;
			}
		} catch (Exception e) {
		} finally {
			// No message is sent if the user cancelled; the flag is reset either way, so the next
			// request reports normally.
			if (!this.activity.cancelled) {
				Message msg = this.activity.resultHandler.obtainMessage(flag);
				this.activity.resultHandler.sendMessage(msg);
			}
			this.activity.cancelled = false;
		}
	}
}

/*
 * Runs PoiSearchActivity.requestPois for a keyword off the UI thread. It then posts message 0 to
 * the activity's resultHandler unless cancelled, and clears the cancelled flag afterwards.
 */
package com.nordalix.mybus;

import android.os.Message;

import com.nordalix.mybus.mapsearch.PoiSearchActivity;

final class ZhanZhanParamPoiSearchThread extends Thread {
	final ZhanZhanParamActivity activity;
	private final String keyword;

	ZhanZhanParamPoiSearchThread(ZhanZhanParamActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	/**
	 * A failed search still sends message 0 to resultHandler unless cancelled.
	 */
	public final void run() {
		try {
			PoiSearchActivity.requestPois(this.keyword);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception ignored) {
			}
		} finally {
			if (!this.activity.cancelled) {
				Message msg = this.activity.resultHandler.obtainMessage(0);
				this.activity.resultHandler.sendMessage(msg);
			}
			// Clearing the flag here means a cancel suppresses only this one search's message.
			this.activity.cancelled = false;
		}
	}
}

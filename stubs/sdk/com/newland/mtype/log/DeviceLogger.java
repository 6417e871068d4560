/*
 * Stand-in for the Newland ME card-reader SDK's DeviceLogger (com.newland.mtype.log), which no
 * registry serves: writes to the Android log under the name of a class.
 */
package com.newland.mtype.log;

import android.util.Log;

public class DeviceLogger {

	private final String tag;

	DeviceLogger(String tag) {
		this.tag = tag;
	}

	public void debug(String msg) {
		Log.d(tag, msg);
	}

	public void info(String msg) {
		Log.i(tag, msg);
	}

	public void info(String msg, Throwable t) {
		Log.i(tag, msg, t);
	}

	public void error(String msg) {
		Log.e(tag, msg);
	}
}

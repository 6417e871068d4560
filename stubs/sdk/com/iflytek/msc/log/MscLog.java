/*
 * Stand-in for iFlytek MSC's MscLog (com.iflytek.msc.log), which no registry serves: writes to the
 * Android log.
 */
package com.iflytek.msc.log;

import android.util.Log;

public class MscLog {

	private static final String TAG = "MscLog";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}

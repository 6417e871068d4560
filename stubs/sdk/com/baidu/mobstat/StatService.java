/*
 * Stand-in for Baidu mobstat's page statistics (com.baidu.mobstat.StatService: onPageStart and
 * onPageEnd), which no registry serves. An analytics service: the page events are logged and sent
 * nowhere.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

	public static void onPageStart(Context context, String pageName) {
		Log.d("mobstat", "page start: " + pageName);
	}

	public static void onPageEnd(Context context, String pageName) {
		Log.d("mobstat", "page end: " + pageName);
	}
}

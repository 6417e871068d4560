/*
 * Stand-in for Baidu mobstat's page statistics (com.baidu.mobstat, called by its obfuscated name
 * f: a = page start, b = page end), which no registry serves. An analytics service: the page
 * events are logged and sent nowhere.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

	public static void a(Context context, String pageName) {
		Log.d("mobstat", "page start: " + pageName);
	}

	public static void b(Context context, String pageName) {
		Log.d("mobstat", "page end: " + pageName);
	}
}

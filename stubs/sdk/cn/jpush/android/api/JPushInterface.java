/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), which no registry serves. A push
 * service: the page statistics calls that the app makes are accepted and do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

/*
 * Stand-in for Baidu push's PushManager (com.baidu.android.pushservice), which no registry serves.
 * A push service: nothing binds and no message comes, so the app runs without pushes.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
	}

	public static void listTags(Context context) {
	}
}

/*
 * Stand-in for Baidu push's CustomPushNotificationBuilder (com.baidu.android.pushservice), which
 * no registry serves: the look of a push notification; the push stand-in shows none, so the
 * settings are taken and dropped.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class CustomPushNotificationBuilder {

	public CustomPushNotificationBuilder(Context context, int layoutId, int iconId, int titleId, int textId) {
	}

	public void setNotificationFlags(int flags) {
	}

	public void setNotificationDefaults(int defaults) {
	}

	public void setStatusbarIcon(int icon) {
	}

	public void setLayoutDrawable(int drawable) {
	}
}

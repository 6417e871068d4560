/*
 * Handles messages for the web view activity: code 1 shows a fixed failure toast, and every other
 * code is ignored.
 */
package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;

import com.nordalix.mybus.utils.ToastUtils;

final class WebViewMessageHandler extends Handler {
	final WebViewActivity activity;

	WebViewMessageHandler(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastUtils.showToast(activity, "页面读取失败！");
			break;
		}
	}
}

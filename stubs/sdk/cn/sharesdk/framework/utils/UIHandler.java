/*
 * Stand-in for ShareSDK's UIHandler (cn.sharesdk.framework.utils), which no registry serves: hands
 * a message to a callback on the main thread.
 */
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

	private static Handler handler;

	public static boolean sendMessage(Message msg, final Handler.Callback callback) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		final Message copy = Message.obtain(msg);
		return handler.post(new Runnable() {
			@Override
			public void run() {
				callback.handleMessage(copy);
			}
		});
	}
}

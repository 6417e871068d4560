/*
 * Shows Android toasts from resource ids or text, including one stretched to a given number of
 * seconds by re-showing a short toast on a background thread. The text variants skip null or empty
 * text and store the toast they create in a shared static field. The resource variants swallow any
 * exception.
 */
package com.melvenia.loginsdk.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
	public static final String TAG = "ToastExpander";

	/**
	 * Holds the toast most recently made by a text variant.
	 */
	private static Toast toast;

	/**
	 * 显示toast
	 * 
	 * @param context
	 * @param resId
	 */
	public static void displayToast(Context context, int resId) {
		try {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
		}
	}

	public static void displayToast(Context context, int resId,
			Object... paramList) {
		try {
			// paramList fills the format arguments of the string resource.
			Toast.makeText(context, context.getString(resId, paramList),
					Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
		}
	}

	/**
	 * 展示2s toast
	 * 
	 * @param context
	 * @param text
	 */
	public static void displayToast(Context context, String text) {
		if (!TextUtils.isEmpty(text)) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	/**
	 * 展示长时间toast
	 * 
	 * @param context
	 * @param text
	 */
	public static void displayToastLong(Context context, String text) {
		if (!TextUtils.isEmpty(text)) {
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/**
	 * 在指定的时间内展示toast
	 * 
	 * @param context
	 * @param text
	 * @param delay 秒数
	 */
	public static void displayToast(Context context, String text, int delay) {
		if (!TextUtils.isEmpty(text)) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			// Converts seconds to milliseconds, so a delay of 3 gives 3000.
			showFor(toast, delay * 1000);
		}
	}

	/**
	 * 展示toast
	 * 
	 * @param toast
	 * @param duration
	 */
	public static void showFor(final Toast toast, final long duration) {
		toast.setDuration(Toast.LENGTH_SHORT);

		new Thread() {

			long timeElapsed = 0;

			@Override
			public void run() {
				try {
					// Each pass shows the toast and sleeps 1750 ms. With a duration of 3000,
					// passes start at about 0 and 1750, then elapsed reaches about 3500 and the
					// loop stops; a duration of 0 still shows the toast once.
					while (timeElapsed <= duration) {
						long start = System.currentTimeMillis();
						toast.show();
						// An interrupt ends the loop silently.
						sleep(1750);
						timeElapsed += System.currentTimeMillis() - start;
					}
				} catch (InterruptedException ex) {
				}
			}
		}.start();
	}
}

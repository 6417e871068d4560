/*
 * Callback receiving a detected error's text and its time in milliseconds.
 */
package com.zenvira.android;

public interface ErrorListener {
	public void onErrorDetected(long currentTimeMillis, String error);
}

/*
 * Callback with no arguments and no result, for click notifications.
 */
package com.nordalix.mybus.defines;

public interface ClickCallback {
	public void onClick();
}

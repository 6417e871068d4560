/*
 * Callback with no arguments, for reporting that something was dismissed.
 */
package com.nordalix.mybus.defines;

public interface DismissCallback {
	public void onDismiss();
}

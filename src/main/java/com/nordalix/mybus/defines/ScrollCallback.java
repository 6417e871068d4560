/*
 * Receives scroll distances, and a notice when the touch is released.
 */
package com.nordalix.mybus.defines;

public interface ScrollCallback {
	public void onScrolled(float distance);

	public void onTouchReleased();
}

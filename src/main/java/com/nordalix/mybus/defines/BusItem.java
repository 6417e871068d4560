/*
 * Contract for an item that lists display, giving its identity, texts and optional image.
 */
package com.nordalix.mybus.defines;

import android.graphics.Bitmap;

public interface BusItem {
	public int getType();

	public String getTitle();

	public String getSecondary();

	public int getId();

	public Bitmap getBitmap();

	public String getAddress();

	public String getTime();
}

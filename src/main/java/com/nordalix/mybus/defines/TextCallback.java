/*
 * Single-method callback that hands a piece of text to its implementer.
 */
package com.nordalix.mybus.defines;

public interface TextCallback {
	public void onText(String text);
}

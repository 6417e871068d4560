/*
 * Maps two raw resource names to fixed ids for opening raw files.
 */
package com.nordalix.mybus;

public final class R$raw {
	public static final int gps = 0x7f060000;
	public static final int word = 0x7f060001;
}

/*
 * Maps the name dm_main to a menu resource id, used when inflating that menu.
 */
package com.nordalix.mybus;

public final class R$menu {
	public static final int dm_main = 0x7f0f0000;
}

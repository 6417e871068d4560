/*
 * Enum of two sides, RIGHT with ordinal 0 and LEFT with ordinal 1.
 */
package com.nordalix.mybus.defines;

public enum Side{
	RIGHT,
	LEFT
}

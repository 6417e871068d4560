/*
 * Mutable pair of integer coordinates; the no-argument constructor leaves both at 0.
 */
package com.nordalix.mybus.utils;

public final class Point {
	public int x;
	public int y;
	
	public Point() {}
	
	public Point(int px, int py) {
		x = px;
		y = py;
	}
}

package com.nordalix.mybus.utils;

/**
 * 一个经纬度点（度）。
 */
public final class ConvertedPoint {
	public double longitude;
	public double latitude;

	public ConvertedPoint(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}
}

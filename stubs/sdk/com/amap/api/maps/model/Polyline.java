/*
 * Stand-in for AMap's Polyline (3dmap 8.0.0), whose served form lives in the native overlay layer:
 * its points, colour and style, kept as data.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

	private final AMap map;
	private final List<LatLng> points;
	private final int color;
	private final boolean dottedLine;

	public Polyline(AMap map, PolylineOptions options) {
		this.map = map;
		this.points = new ArrayList<LatLng>(options.getPoints());
		this.color = options.getColor();
		this.dottedLine = options.isDottedLine();
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}

	public boolean isDottedLine() {
		return dottedLine;
	}

	public void remove() {
		map.remove(this);
	}
}

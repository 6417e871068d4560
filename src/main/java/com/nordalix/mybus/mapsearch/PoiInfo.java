package com.nordalix.mybus.mapsearch;

import com.amap.api.maps.model.LatLng;

/**
 * A point to mark on the map: its position, title and snippet.
 */
public final class PoiInfo {
	private final LatLng position;
	private final String title;
	private final String snippet;

	public PoiInfo(LatLng position, String title, String snippet) {
		this.position = position;
		this.title = title;
		this.snippet = snippet;
	}

	public final LatLng getPosition() {
		return position;
	}

	public final String getTitle() {
		return title;
	}

	public final String getSnippet() {
		return snippet;
	}
}

/*
 * Mutable holder that bundles a search keyword with its context objects. The constructor always
 * sets active to true and keeps the other arguments as given, without copying the map.
 */
package com.nordalix.mybus.defines;

import com.nordalix.mybus.mapsearch.NearbyMarkerManager;

import java.util.HashMap;

public final class SearchRequest {
	public LineInfo callback;
	public HashMap<String, Object> extras;
	public NearbyMarkerManager point;
	public boolean active = true;
	/**
	 * visible stays false only if it is set outside the constructor, because the constructor
	 * overwrites it with its flag argument.
	 */
	public boolean visible = false;
	public String keyword = "";

	public SearchRequest(NearbyMarkerManager point, boolean flag, String s, LineInfo lineInfo,
						 HashMap<String, Object> hashMap) {
		this.point = point;
		active = true;
		visible = flag;
		keyword = s;
		callback = lineInfo;
		extras = hashMap;
	}
}

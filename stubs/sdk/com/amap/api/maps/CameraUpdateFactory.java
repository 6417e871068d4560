/*
 * Stand-in for AMap's CameraUpdateFactory (3dmap 8.0.0), paired with the CameraUpdate stand-in;
 * the calls the app makes only.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {

	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return new CameraUpdate(position, null, Float.NaN, 0);
	}

	public static CameraUpdate newLatLng(LatLng target) {
		return new CameraUpdate(null, target, Float.NaN, 0);
	}

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(null, target, zoom, 0);
	}

	public static CameraUpdate zoomIn() {
		return new CameraUpdate(null, null, Float.NaN, 1);
	}

	public static CameraUpdate zoomOut() {
		return new CameraUpdate(null, null, Float.NaN, -1);
	}
}

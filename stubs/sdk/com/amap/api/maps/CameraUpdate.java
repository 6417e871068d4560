/*
 * Stand-in for AMap's CameraUpdate (3dmap 8.0.0), whose served form carries the native engine's
 * camera message: this one computes the new CameraPosition from the current one.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

	private final LatLng target;
	private final float zoom;
	private final float zoomBy;
	private final CameraPosition position;

	CameraUpdate(CameraPosition position, LatLng target, float zoom, float zoomBy) {
		this.position = position;
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}

	CameraPosition apply(CameraPosition current) {
		if (position != null) {
			return position;
		}
		float newZoom = Float.isNaN(zoom) ? current.zoom + zoomBy : zoom;
		newZoom = Math.max(3f, Math.min(20f, newZoom));
		return new CameraPosition(target != null ? target : current.target, newZoom, current.tilt, current.bearing);
	}
}

/*
 * Stand-in for AMap's Marker (3dmap 8.0.0), whose served form lives in the native overlay layer:
 * the options it was added with, its object and its info window state, kept as data.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {

	private final AMap map;
	private LatLng position;
	private String title;
	private String snippet;
	private Object object;
	private boolean visible;
	private float rotateAngle;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.getPosition();
		this.title = options.getTitle();
		this.snippet = options.getSnippet();
		this.visible = options.isVisible();
		this.rotateAngle = options.getRotateAngle();
	}

	public final LatLng getPosition() {
		return position;
	}

	public final void setPosition(LatLng position) {
		this.position = position;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSnippet() {
		return snippet;
	}

	public final void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public final Object getObject() {
		return object;
	}

	public final void setObject(Object object) {
		this.object = object;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final float getRotateAngle() {
		return rotateAngle;
	}

	public final void setRotateAngle(float rotateAngle) {
		this.rotateAngle = rotateAngle;
	}

	public final void showInfoWindow() {
		map.showInfoWindow(this);
	}

	public final void hideInfoWindow() {
		map.hideInfoWindow(this);
	}

	public final boolean isInfoWindowShown() {
		return map.isInfoWindowShown(this);
	}

	public final void remove() {
		map.remove(this);
	}

	public final void destroy() {
		map.remove(this);
	}
}

/*
 * Stand-in for AMap's AMap controller (3dmap 8.0.0), which the served jar drives through its native
 * engine. Kept as data: the camera, the markers and lines on the map, the traffic layer flag. A
 * marker's info window comes from the InfoWindowAdapter and is shown as a child of the MapView; a
 * screenshot draws the MapView into a bitmap.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapScreenShotListener {
		void onMapScreenShot(Bitmap bitmap);

		void onMapScreenShot(Bitmap bitmap, int status);
	}

	private final MapView view;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private CameraPosition camera = new CameraPosition(new LatLng(39.924216, 116.3978653), 10f, 0f, 0f);
	private boolean trafficEnabled;
	private InfoWindowAdapter infoWindowAdapter;
	private View infoWindow;
	private Marker infoWindowMarker;

	AMap(MapView view) {
		this.view = view;
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public final Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(this, options);
		polylines.add(polyline);
		return polyline;
	}

	public final CameraPosition getCameraPosition() {
		return camera;
	}

	public final void moveCamera(CameraUpdate update) {
		camera = update.apply(camera);
	}

	public final void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public final void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public final boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public final void clear() {
		hideInfoWindow(infoWindowMarker);
		markers.clear();
		polylines.clear();
	}

	public final void getMapScreenShot(OnMapScreenShotListener listener) {
		int width = Math.max(1, view.getWidth());
		int height = Math.max(1, view.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		listener.onMapScreenShot(bitmap);
		listener.onMapScreenShot(bitmap, 1);
	}

	// ---------------------------------------------------------------- called by Marker and Polyline

	public final void remove(Object overlay) {
		if (overlay == infoWindowMarker) {
			hideInfoWindow(infoWindowMarker);
		}
		markers.remove(overlay);
		polylines.remove(overlay);
	}

	public final void showInfoWindow(Marker marker) {
		hideInfoWindow(infoWindowMarker);
		View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
		if (window == null && infoWindowAdapter != null) {
			window = infoWindowAdapter.getInfoContents(marker);
		}
		infoWindowMarker = marker;
		infoWindow = window;
		if (window != null) {
			if (window.getParent() != null) {
				((android.view.ViewGroup) window.getParent()).removeView(window);
			}
			view.addView(window);
		}
	}

	public final void hideInfoWindow(Marker marker) {
		if (marker == null || marker != infoWindowMarker) {
			return;
		}
		if (infoWindow != null) {
			view.removeView(infoWindow);
		}
		infoWindow = null;
		infoWindowMarker = null;
	}

	public final boolean isInfoWindowShown(Marker marker) {
		return marker != null && marker == infoWindowMarker;
	}
}

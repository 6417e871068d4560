/*
 * Keeps track of the markers, polylines, start and end markers and icon bitmaps drawn on an AMap,
 * so that clearOverlays can take them off the map and free the bitmaps. Nothing in this class adds
 * to the lists or sets the map.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.nordalix.mybus.R;
import com.nordalix.mybus.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;

public class MapOverlays {
	protected List<Marker> markers = new ArrayList<Marker>();
	protected List<Polyline> polylines = new ArrayList<Polyline>();
	protected AMap map;
	private AssetManager assets;
	private Context context;
	private Bitmap markerIcon;
	private Bitmap startIcon;
	private Bitmap endIcon;
	private Bitmap focusIcon;
	private Bitmap highlightIcon;
	protected LatLng startPoint;
	protected LatLng endPoint;
	protected Marker startMarker;
	protected Marker endMarker;

	/**
	 * The asset manager is taken once here, and the context is kept for the drawable loading in
	 * createIconDescriptor.
	 */
	public MapOverlays(Context context) {
		this.context = context;
		this.assets = this.context.getResources().getAssets();
	}

	public final void clearOverlays() {
		if (startMarker != null) startMarker.remove();
		if (endMarker != null) endMarker.remove();
		for (Marker m : markers) m.remove();
		for (Polyline p : polylines) p.remove();

		// Each bitmap is recycled and then nulled, so a second clearOverlays call skips it instead
		// of recycling it again; a recycled bitmap can no longer be drawn.
		if (this.startIcon != null) { this.startIcon.recycle(); this.startIcon = null; }
		if (this.endIcon != null) { this.endIcon.recycle(); this.endIcon = null; }
		if (this.focusIcon != null) { this.focusIcon.recycle(); this.focusIcon = null; }
		if (this.markerIcon != null) { this.markerIcon.recycle(); this.markerIcon = null; }
		if (this.highlightIcon != null) { this.highlightIcon.recycle(); this.highlightIcon = null; }
	}

	protected final BitmapDescriptor getMarkerIcon() {
		return createIconDescriptor(this.markerIcon);
	}

	/**
	 * Loads the foot_turnpoint drawable through AppUtil2 and scales it with GeoUtils; if either
	 * step throws, the descriptor wraps whatever bitmap the local variable holds at that point.
	 */
	private BitmapDescriptor createIconDescriptor(Bitmap bitmap) {
		Bitmap scaledBitmap;
		try {
			bitmap = AppUtil2.loadRawBitmap(context, R.drawable.foot_turnpoint);
			scaledBitmap = GeoUtils.scaleBitmap(bitmap);
		} catch (Exception e) {
			// fall back to the unscaled bitmap
			scaledBitmap = bitmap;
		}

		return BitmapDescriptorFactory.fromBitmap(scaledBitmap);
	}
}

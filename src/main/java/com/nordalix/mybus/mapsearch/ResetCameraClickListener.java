/*
 * Resets map rotation: the camera keeps its target, zoom and tilt while the bearing is set to 0,
 * so north points up. The map is then refreshed.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;

final class ResetCameraClickListener implements View.OnClickListener {
	final MapSearchActivity activity;

	ResetCameraClickListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View view) {
		// Each field is read from the current position, so the bearing is the only value that
		// changes.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
				activity.aMap.getCameraPosition().target,
				activity.aMap.getCameraPosition().zoom,
				activity.aMap.getCameraPosition().tilt,
				0));
		activity.aMap.moveCamera(cameraUpdate);
		activity.refreshMap();
    }
}

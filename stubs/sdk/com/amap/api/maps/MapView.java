/*
 * Stand-in for AMap's MapView (com.amap.api.maps, 3dmap 8.0.0): the served view draws through the
 * SDK's native library, which does not load on the JVM (Robolectric). This one is a plain
 * FrameLayout that hands out a stand-in AMap keeping markers, lines and the camera as data, and
 * shows a marker's info window as a child view.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private AMap map;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		if (map == null) {
			map = new AMap(this);
		}
		return map;
	}

	public final void onCreate(Bundle savedInstanceState) {
	}

	public final void onResume() {
	}

	public final void onPause() {
	}

	public final void onDestroy() {
		if (map != null) {
			map.clear();
		}
	}

	public final void onSaveInstanceState(Bundle outState) {
	}
}

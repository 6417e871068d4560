/*
 * A ScrollView with no fading edge that intercepts a touch only when its own ScrollView logic
 * would and the gesture is mainly vertical.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	private GestureDetector gestureDetector;
	View.OnTouchListener touchListener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		gestureDetector = new GestureDetector(new ScrollGestureListener());
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because of short-circuiting, the detector only sees events that the ScrollView itself
		// wanted to intercept.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);

	}

	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			// For example, distanceY 12 and distanceX 5 count as vertical; equal distances do not.
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				return true;
			}
			return false;
		}
	}

}

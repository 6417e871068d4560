/*
 * Forwards every touch on the attached view to the recommend pager and returns true, so Android
 * treats the event as consumed and the view's own onTouchEvent is not called.
 */
package com.brinevik.plugin.view;

import android.view.MotionEvent;
import android.view.View;

final class RecommendTouchListener implements View.OnTouchListener {
	final PluginConfirmToExitDialog dialog;

	RecommendTouchListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		dialog.mRecommendViewPager.dispatchTouchEvent(event);
		return true;
	}
}

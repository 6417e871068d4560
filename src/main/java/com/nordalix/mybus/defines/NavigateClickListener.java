/*
 * A view click listener that calls the activity's closeScreen on every click. The byte constructor
 * parameter is ignored and only chains to the private constructor.
 */
package com.nordalix.mybus.defines;

import android.view.View;

/**
 * 导航按钮点击侦听器。
 */
final class NavigateClickListener implements View.OnClickListener {

	final BaseActivity activity;
	private NavigateClickListener(BaseActivity baseactivity) {
		activity = baseactivity;
	}

	NavigateClickListener(BaseActivity baseactivity, byte b) {
		this(baseactivity);
	}

	@Override
	public final void onClick(View view) {
		activity.closeScreen();
	}
}

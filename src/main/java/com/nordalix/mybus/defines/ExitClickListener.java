/*
 * A view click listener that forwards every click to the activity's onMenuButtonClick. The byte
 * parameter of the package-visible constructor is ignored and only chains to the private
 * constructor.
 */
package com.nordalix.mybus.defines;

import android.view.View;

/**
 * 退出按钮点击侦听器。
 */
final class ExitClickListener implements View.OnClickListener {

	final BaseActivity activity;
	private ExitClickListener(BaseActivity baseactivity) {
		activity = baseactivity;
	}

	ExitClickListener(BaseActivity baseactivity, byte b) {
		this(baseactivity);
	}

	@Override
	public final void onClick(View view) {
		activity.onMenuButtonClick();
	}
}

/*
 * A view click listener that calls BaseActivity's static openMainTab with the stored activity on
 * every click. The byte parameter is ignored.
 */
package com.nordalix.mybus.defines;

import android.view.View;

/**
 * 刷新城市按钮点击侦听器。
 */
final class RefreshCityClickListener implements View.OnClickListener {

	final BaseActivity activity;
	private RefreshCityClickListener(BaseActivity baseactivity) {
		activity = baseactivity;
	}

	RefreshCityClickListener(BaseActivity baseactivity, byte b) {
		this(baseactivity);
	}

    @Override
	public final void onClick(View view) {
        BaseActivity.openMainTab(activity);
	}
}

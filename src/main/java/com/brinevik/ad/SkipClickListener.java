package com.brinevik.ad;

import android.view.View;

/**
 * 跳过广告; 回到本页前只响应一次
 */
final class SkipClickListener implements View.OnClickListener {
	final AdActivity activity;

	SkipClickListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isSkipClicked) {
			activity.isSkipClicked = true;
			activity.skipPlay();
		}
	}
}

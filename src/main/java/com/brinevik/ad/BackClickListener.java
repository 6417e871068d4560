package com.brinevik.ad;

import android.view.View;

/**
 * 返回: 取消广告播放
 */
final class BackClickListener implements View.OnClickListener {
	final AdActivity activity;

	BackClickListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelPlay();
	}
}

package com.brinevik.ad;

import android.view.View;

/**
 * 播放失败: 隐藏加载中, 显示重新加载
 */
final class PlayFailedRunnable implements Runnable {
	final AdActivity activity;

	PlayFailedRunnable(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mLoadingView.setVisibility(View.GONE);
		activity.mReloadView.setVisibility(View.VISIBLE);
	}
}

package com.brinevik.ad;

import android.view.View;

/**
 * 重新加载: 从出错时的位置重播当前广告
 */
final class ReloadClickListener implements View.OnClickListener {
	final AdActivity activity;

	ReloadClickListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mReloadView.setVisibility(View.GONE);
		activity.mLoadingView.setVisibility(View.VISIBLE);
		if (activity.mCurrentAd != null) {
			activity.mVideoView.setVideoPath(activity.mCurrentAd.accessUrl);
			activity.mVideoView.seekTo(activity.mTempPos);
			activity.mVideoView.start();
		}
	}
}

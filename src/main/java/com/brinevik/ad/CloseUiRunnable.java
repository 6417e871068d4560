package com.brinevik.ad;

/**
 * 关闭广告页
 */
final class CloseUiRunnable implements Runnable {
	final AdActivity activity;

	CloseUiRunnable(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mHandler.removeCallbacksAndMessages(null);
		activity.mVideoView.stopPlayback();
		activity.finish();
	}
}

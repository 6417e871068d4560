package com.brinevik.ad;

/**
 * 广告全部播完: 关闭广告页
 */
final class AdFinishedRunnable implements Runnable {
	final AdActivity activity;

	AdFinishedRunnable(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mHandler.removeCallbacksAndMessages(null);
		activity.finish();
	}
}

package com.brinevik.ad;

import android.media.MediaPlayer;

/**
 * 一条广告播完: 播下一条, 没有下一条时播放完结
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final AdActivity activity;

	CompletionListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (activity.mClosing) {
			return;
		}
		if (!activity.playNext()) {
			activity.playFinish();
		}
	}
}
